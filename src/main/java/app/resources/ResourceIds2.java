/*
 * Holds a fixed table of named int constants and int arrays, with no methods and no instance
 * state, so every member is read statically and no call order applies. The scalar constants are
 * compile-time constants: javac copies their values into each class that reads them, so a changed
 * value reaches a reader only when that reader is recompiled too. The arrays are built once when
 * the class initializes, and every reader gets the same array instance. Scalar values repeat
 * across names, while each array lists its entries in strictly ascending order.
 */
package app.resources;

/**
 * Because the class is final it cannot be subclassed. Since no constructor is declared, Java
 * supplies a public no-argument one, but an instance holds nothing because every member is static.
 */
public final class ResourceIds2 {
	/**
	 * Values are not unique across the class, because numbering restarts at 0 in several runs:
	 * resIdB, resIdE, resIdb, resIdk and resIdo all equal 0. Code that receives one of these
	 * values cannot tell which name produced it. Two names with the same value also cannot both be
	 * case labels in one switch, because javac rejects duplicate case constants.
	 */
	public static final int resIdB = 0;
	public static final int resIdC = 1;
	/**
	 * This run climbs by one from resIdE = 0 to resIdY = 20 with no gaps, so it holds resIdY -
	 * resIdE + 1 = 21 consecutive values.
	 */
	public static final int resIdE = 0;
	public static final int resIdF = 1;
	public static final int resIdG = 2;
	public static final int resIdH = 3;
	public static final int resIdI = 4;
	public static final int resIdJ = 5;
	public static final int resIdK = 6;
	public static final int resIdL = 7;
	public static final int resIdM = 8;
	public static final int resIdN = 9;
	public static final int resIdO = 10;
	public static final int resIdP = 11;
	public static final int resIdQ = 12;
	public static final int resIdR = 13;
	public static final int resIdS = 14;
	public static final int resIdT = 15;
	public static final int resIdU = 16;
	public static final int resIdV = 17;
	public static final int resIdW = 18;
	public static final int resIdX = 19;
	public static final int resIdY = 20;
	/**
	 * Lower-case letters start a fresh run at 0, so resIdb equals resIdB and resIdc equals resIdC.
	 * Java identifiers are case-sensitive, so these are still distinct fields.
	 */
	public static final int resIdb = 0;
	public static final int resIdc = 1;
	public static final int resIdd = 2;
	public static final int resIde = 3;
	public static final int resIdf = 4;
	public static final int resIdg = 5;
	public static final int resIdh = 6;
	public static final int resIdi = 7;
	/**
	 * This is a three-name run from 0 to 2. Its values overlap the earlier runs, for example
	 * resIdl = resIdc = resIdF = 1.
	 */
	public static final int resIdk = 0;
	public static final int resIdl = 1;
	public static final int resIdm = 2;
	/**
	 * These twelve names run from resIdo = 0 to resIdz = 11, one apart, so resIdz - resIdo = 11.
	 */
	public static final int resIdo = 0;
	public static final int resIdp = 1;
	public static final int resIdq = 2;
	public static final int resIdr = 3;
	public static final int resIds = 4;
	public static final int resIdt = 5;
	public static final int resIdu = 6;
	public static final int resIdv = 7;
	public static final int resIdw = 8;
	public static final int resIdx = 9;
	public static final int resIdy = 10;
	public static final int resIdz = 11;
	/**
	 * From here each name carries a digit suffix, and each suffix digit has its own numbering
	 * across the letters. Suffix 0 climbs from resIdA0 = 26 to resIdL0 = 37, steps by two to
	 * resIdM0 = 39, then rises to resIdO0 = 41. It restarts at resIdQ0 = 0, again at resIdY0 = 0,
	 * and again at resIda0 = 0. A name's value therefore does not predict its neighbour in source
	 * order; only names with the same suffix follow each other.
	 */
	public static final int resIdA0 = 26;
	public static final int resIdA1 = 21;
	public static final int resIdA2 = 14;
	public static final int resIdA3 = 4;
	/**
	 * resIdA3, resIdA4 and resIdA5 all equal 4, and resIdB4 and resIdB5 both equal 5, so equal
	 * values also occur across suffix groups on the same letter.
	 */
	public static final int resIdA4 = 4;
	public static final int resIdA5 = 4;
	/**
	 * Suffix 6 starts high: resIdA6 = 56 is followed by resIdB6 = 59, a step of three. From there
	 * it climbs by one through resIdI6 = 66, and resIdK6 restarts the count at 0.
	 */
	public static final int resIdA6 = 56;
	public static final int resIdB0 = 27;
	public static final int resIdB1 = 22;
	public static final int resIdB2 = 15;
	public static final int resIdB4 = 5;
	public static final int resIdB5 = 5;
	public static final int resIdB6 = 59;
	public static final int resIdC0 = 28;
	public static final int resIdC2 = 16;
	public static final int resIdC3 = 0;
	public static final int resIdC4 = 6;
	public static final int resIdC5 = 6;
	public static final int resIdC6 = 60;
	public static final int resIdD0 = 29;
	public static final int resIdD1 = 0;
	public static final int resIdD2 = 19;
	public static final int resIdD3 = 1;
	public static final int resIdD4 = 7;
	public static final int resIdD5 = 7;
	public static final int resIdD6 = 61;
	public static final int resIdE0 = 30;
	public static final int resIdE1 = 1;
	public static final int resIdE2 = 20;
	public static final int resIdE3 = 2;
	public static final int resIdE5 = 8;
	public static final int resIdE6 = 62;
	public static final int resIdF0 = 31;
	public static final int resIdF3 = 3;
	public static final int resIdF4 = 0;
	public static final int resIdF5 = 9;
	public static final int resIdF6 = 63;
	public static final int resIdG0 = 32;
	public static final int resIdG1 = 0;
	public static final int resIdG2 = 0;
	public static final int resIdG3 = 4;
	public static final int resIdG4 = 1;
	public static final int resIdG5 = 10;
	public static final int resIdG6 = 64;
	public static final int resIdH0 = 33;
	public static final int resIdH1 = 1;
	public static final int resIdH2 = 1;
	public static final int resIdH4 = 2;
	public static final int resIdH5 = 11;
	public static final int resIdH6 = 65;
	public static final int resIdI0 = 34;
	public static final int resIdI2 = 2;
	public static final int resIdI3 = 0;
	public static final int resIdI4 = 3;
	public static final int resIdI5 = 12;
	public static final int resIdI6 = 66;
	public static final int resIdJ0 = 35;
	public static final int resIdJ1 = 0;
	public static final int resIdJ3 = 1;
	public static final int resIdJ4 = 4;
	public static final int resIdJ5 = 13;
	public static final int resIdK0 = 36;
	public static final int resIdK1 = 1;
	public static final int resIdK2 = 1;
	public static final int resIdK3 = 2;
	public static final int resIdK4 = 5;
	public static final int resIdK5 = 14;
	/**
	 * Here suffix 6 drops from the 56 to 66 range back to 0, so resIdK6 shares the value 0 with
	 * resIdC3, resIdD1 and resIdF4.
	 */
	public static final int resIdK6 = 0;
	public static final int resIdL0 = 37;
	public static final int resIdL1 = 2;
	public static final int resIdL2 = 2;
	public static final int resIdL3 = 3;
	public static final int resIdL4 = 6;
	public static final int resIdL5 = 15;
	public static final int resIdL6 = 1;
	public static final int resIdM0 = 39;
	public static final int resIdM1 = 3;
	public static final int resIdM2 = 3;
	public static final int resIdM3 = 4;
	public static final int resIdM4 = 7;
	public static final int resIdM5 = 16;
	public static final int resIdM6 = 2;
	public static final int resIdN0 = 40;
	public static final int resIdN1 = 4;
	public static final int resIdN2 = 4;
	public static final int resIdN3 = 5;
	public static final int resIdN4 = 8;
	public static final int resIdN5 = 17;
	public static final int resIdO0 = 41;
	public static final int resIdO1 = 5;
	public static final int resIdO2 = 6;
	public static final int resIdO3 = 6;
	public static final int resIdO4 = 9;
	public static final int resIdO5 = 18;
	public static final int resIdP1 = 6;
	public static final int resIdP2 = 7;
	public static final int resIdP3 = 7;
	public static final int resIdP4 = 10;
	public static final int resIdP5 = 19;
	/**
	 * resIdQ0 restarts suffix 0 at 0 and climbs by one to resIdW0 = 6, overlapping the values
	 * already held by resIdK6 through resIdM6.
	 */
	public static final int resIdQ0 = 0;
	public static final int resIdQ1 = 7;
	public static final int resIdQ2 = 8;
	public static final int resIdQ3 = 8;
	public static final int resIdQ4 = 11;
	public static final int resIdQ5 = 20;
	public static final int resIdR0 = 1;
	public static final int resIdR1 = 8;
	public static final int resIdR2 = 9;
	public static final int resIdR3 = 9;
	public static final int resIdR4 = 12;
	public static final int resIdR5 = 21;
	public static final int resIdS0 = 2;
	public static final int resIdS1 = 9;
	public static final int resIdS3 = 10;
	public static final int resIdS4 = 13;
	public static final int resIdS5 = 22;
	public static final int resIdT0 = 3;
	public static final int resIdT1 = 10;
	public static final int resIdT2 = 0;
	public static final int resIdT3 = 11;
	public static final int resIdT4 = 14;
	public static final int resIdT5 = 23;
	public static final int resIdU0 = 4;
	public static final int resIdU1 = 11;
	public static final int resIdU2 = 1;
	public static final int resIdU3 = 12;
	public static final int resIdU4 = 15;
	public static final int resIdU5 = 24;
	public static final int resIdV0 = 5;
	public static final int resIdV1 = 12;
	public static final int resIdV2 = 2;
	public static final int resIdV3 = 13;
	public static final int resIdV4 = 16;
	public static final int resIdV5 = 25;
	public static final int resIdW0 = 6;
	/**
	 * resIdW1 = 15 follows resIdV1 = 12, a jump of three, so suffix-1 values keep increasing but
	 * are not consecutive at this point.
	 */
	public static final int resIdW1 = 15;
	public static final int resIdW2 = 3;
	public static final int resIdW4 = 17;
	public static final int resIdW5 = 26;
	public static final int resIdX1 = 16;
	public static final int resIdX2 = 4;
	public static final int resIdX3 = 0;
	public static final int resIdX4 = 18;
	public static final int resIdX5 = 27;
	/**
	 * A fresh restart: resIdY0 = 0 and resIdZ0 = 1 repeat the values of resIdQ0 and resIdR0.
	 */
	public static final int resIdY0 = 0;
	public static final int resIdY2 = 5;
	public static final int resIdY4 = 19;
	public static final int resIdY5 = 28;
	public static final int resIdZ0 = 1;
	public static final int resIdZ1 = 0;
	public static final int resIdZ2 = 6;
	public static final int resIdZ3 = 0;
	public static final int resIdZ4 = 20;
	public static final int resIdZ5 = 29;
	/**
	 * resIda0 restarts suffix 0 once more and climbs by one to resIdz0 = 25, giving 26 consecutive
	 * values. resIdz0 = 25 sits exactly one below resIdA0 = 26, so lower-case a0 to z0 followed by
	 * upper-case A0 to L0 form one unbroken count from 0 to 37.
	 */
	public static final int resIda0 = 0;
	public static final int resIda3 = 7;
	public static final int resIda5 = 21;
	/**
	 * Suffix 6 on lower-case letters runs from resIda6 = 30 to resIdz6 = 55, 26 consecutive
	 * values. resIdz6 = 55 is one below resIdA6 = 56, which continues the count into the
	 * upper-case letters.
	 */
	public static final int resIda6 = 30;
	public static final int resIdb0 = 1;
	public static final int resIdb1 = 0;
	public static final int resIdb2 = 0;
	public static final int resIdb3 = 8;
	public static final int resIdb4 = 0;
	public static final int resIdb5 = 22;
	public static final int resIdb6 = 31;
	public static final int resIdc0 = 2;
	public static final int resIdc1 = 1;
	public static final int resIdc2 = 1;
	public static final int resIdc3 = 9;
	public static final int resIdc4 = 1;
	public static final int resIdc5 = 23;
	public static final int resIdc6 = 32;
	public static final int resIdd0 = 3;
	public static final int resIdd1 = 2;
	public static final int resIdd4 = 2;
	public static final int resIdd5 = 24;
	public static final int resIdd6 = 33;
	public static final int resIde0 = 4;
	public static final int resIde2 = 0;
	public static final int resIde3 = 0;
	public static final int resIde4 = 3;
	public static final int resIde5 = 25;
	public static final int resIde6 = 34;
	public static final int resIdf0 = 5;
	public static final int resIdf1 = 0;
	public static final int resIdf2 = 1;
	public static final int resIdf3 = 1;
	public static final int resIdf4 = 4;
	public static final int resIdf6 = 35;
	public static final int resIdg0 = 6;
	public static final int resIdg1 = 1;
	public static final int resIdg2 = 2;
	public static final int resIdg3 = 2;
	public static final int resIdg4 = 5;
	public static final int resIdg5 = 0;
	public static final int resIdg6 = 36;
	public static final int resIdh0 = 7;
	public static final int resIdh1 = 2;
	public static final int resIdh4 = 6;
	public static final int resIdh5 = 1;
	public static final int resIdh6 = 37;
	public static final int resIdi0 = 8;
	public static final int resIdi1 = 3;
	public static final int resIdi2 = 0;
	public static final int resIdi3 = 0;
	public static final int resIdi4 = 7;
	public static final int resIdi5 = 2;
	public static final int resIdi6 = 38;
	public static final int resIdj0 = 9;
	public static final int resIdj1 = 4;
	public static final int resIdj2 = 1;
	public static final int resIdj3 = 1;
	public static final int resIdj4 = 8;
	public static final int resIdj5 = 3;
	public static final int resIdj6 = 39;
	public static final int resIdk0 = 10;
	public static final int resIdk1 = 5;
	public static final int resIdk2 = 2;
	public static final int resIdk4 = 9;
	public static final int resIdk5 = 4;
	public static final int resIdk6 = 40;
	public static final int resIdl0 = 11;
	public static final int resIdl1 = 6;
	public static final int resIdl3 = 0;
	public static final int resIdl5 = 5;
	public static final int resIdl6 = 41;
	public static final int resIdm0 = 12;
	public static final int resIdm1 = 7;
	public static final int resIdm2 = 0;
	public static final int resIdm3 = 1;
	public static final int resIdm4 = 0;
	public static final int resIdm5 = 6;
	public static final int resIdm6 = 42;
	public static final int resIdn0 = 13;
	public static final int resIdn1 = 8;
	public static final int resIdn2 = 1;
	public static final int resIdn4 = 1;
	public static final int resIdn5 = 7;
	public static final int resIdn6 = 43;
	public static final int resIdo0 = 14;
	public static final int resIdo1 = 9;
	public static final int resIdo2 = 2;
	public static final int resIdo3 = 0;
	public static final int resIdo4 = 2;
	public static final int resIdo5 = 8;
	public static final int resIdo6 = 44;
	public static final int resIdp0 = 15;
	public static final int resIdp1 = 10;
	public static final int resIdp2 = 3;
	public static final int resIdp3 = 1;
	public static final int resIdp4 = 3;
	public static final int resIdp5 = 9;
	public static final int resIdp6 = 45;
	public static final int resIdq0 = 16;
	public static final int resIdq1 = 11;
	public static final int resIdq2 = 4;
	public static final int resIdq3 = 2;
	public static final int resIdq4 = 4;
	public static final int resIdq5 = 10;
	public static final int resIdq6 = 46;
	public static final int resIdr0 = 17;
	public static final int resIdr1 = 12;
	public static final int resIdr2 = 5;
	public static final int resIdr4 = 5;
	/**
	 * resIdr5 = 12 follows resIdq5 = 10, a step of two rather than one. The value 11 for suffix 5
	 * is held by resIdH5 instead.
	 */
	public static final int resIdr5 = 12;
	public static final int resIdr6 = 47;
	public static final int resIds0 = 18;
	public static final int resIds1 = 13;
	public static final int resIds2 = 6;
	public static final int resIds3 = 0;
	public static final int resIds4 = 6;
	public static final int resIds5 = 14;
	public static final int resIds6 = 48;
	public static final int resIdt0 = 19;
	public static final int resIdt1 = 14;
	public static final int resIdt2 = 7;
	public static final int resIdt3 = 1;
	/**
	 * resIdt4 = 9 follows resIds4 = 6, a step of three, while the other suffix-4 names nearby step
	 * by one.
	 */
	public static final int resIdt4 = 9;
	public static final int resIdt6 = 49;
	public static final int resIdu0 = 20;
	public static final int resIdu1 = 15;
	public static final int resIdu2 = 8;
	public static final int resIdu3 = 2;
	public static final int resIdu4 = 10;
	public static final int resIdu5 = 0;
	public static final int resIdu6 = 50;
	public static final int resIdv0 = 21;
	public static final int resIdv1 = 16;
	public static final int resIdv2 = 9;
	public static final int resIdv6 = 51;
	public static final int resIdw0 = 22;
	public static final int resIdw1 = 17;
	public static final int resIdw2 = 10;
	public static final int resIdw3 = 0;
	public static final int resIdw4 = 0;
	/**
	 * The last four letters move in parallel across suffixes 3, 4 and 5. resIdw3, resIdw4 and
	 * resIdw5 are all 0, the x names all 1, the y names all 2 and the z names all 3.
	 */
	public static final int resIdw5 = 0;
	public static final int resIdw6 = 52;
	public static final int resIdx0 = 23;
	public static final int resIdx1 = 18;
	public static final int resIdx2 = 11;
	public static final int resIdx3 = 1;
	public static final int resIdx4 = 1;
	public static final int resIdx5 = 1;
	public static final int resIdx6 = 53;
	public static final int resIdy0 = 24;
	public static final int resIdy1 = 19;
	public static final int resIdy2 = 12;
	public static final int resIdy3 = 2;
	public static final int resIdy4 = 2;
	public static final int resIdy5 = 2;
	public static final int resIdy6 = 54;
	public static final int resIdz0 = 25;
	public static final int resIdz1 = 20;
	public static final int resIdz2 = 13;
	public static final int resIdz3 = 3;
	public static final int resIdz4 = 3;
	public static final int resIdz5 = 3;
	public static final int resIdz6 = 55;
	/**
	 * final fixes only the field reference, not the elements. Every reader shares this one
	 * instance, so a written element would be seen by all of them. Entries are strictly ascending,
	 * 16842964 < 16843919 < ... < 2130969780, as in every array here. That order lets
	 * java.util.Arrays.binarySearch locate an entry's index.
	 */
	public static final int[] attrSetAlpha = new int[]{16842964, 16843919, 16844096, 2130969083, 2130969110, 2130969407, 2130969408, 2130969780};
	/**
	 * These three entries are consecutive, so index i holds 2130969393 + i; for example, index 2
	 * holds 2130969395.
	 */
	public static final int[] attrSetJuliet = new int[]{2130969393, 2130969394, 2130969395};
	/**
	 * There are twelve entries; the last two, 2130970009 and 2130970010, are adjacent values.
	 */
	public static final int[] attrSetNovember = new int[]{2130968716, 2130968726, 2130968727, 2130968729, 2130968730, 2130968731, 2130969215, 2130969216, 2130969496, 2130969563, 2130970009, 2130970010};
	public static final int[] attrSetBravo = new int[]{16843072, 2130969257};
	/**
	 * There are 22 entries, and they end with 2130969714 and 2130969717, the same two values that
	 * make up all of attrSetKiloThree.
	 */
	public static final int[] attrSetDelta = new int[]{16843039, 16843040, 16843840, 2130968724, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968763, 2130968764, 2130968765, 2130969190, 2130969453, 2130969454, 2130969455, 2130969578, 2130969580, 2130969581, 2130969584, 2130969714, 2130969717};
	/**
	 * This is the longest array but one, with 42 entries. Because the order is ascending, its
	 * seven 8-digit values come before its 35 10-digit ones.
	 */
	public static final int[] attrSetZulu = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968846, 2130968847, 2130968851, 2130968852, 2130968854, 2130968855, 2130968856, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968869, 2130968870, 2130968871, 2130968873, 2130968889, 2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130969099, 2130969204, 2130969219, 2130969224, 2130969677, 2130969714, 2130969717, 2130969729, 2130969906, 2130969924};
	public static final int[] attrSetPapa = new int[]{2130968845, 2130968865, 2130968866, 2130968867, 2130969710, 2130969745, 2130969747};
	/**
	 * There are two entries, three apart in value; index 0 holds the smaller one.
	 */
	public static final int[] attrSetXray = new int[]{2130968885, 2130968888};
	public static final int[] attrSetAlphaOne = new int[]{2130968886, 2130969484, 2130969711};
	public static final int[] attrSetEcho = new int[]{2130968900, 2130968901, 2130968902, 2130968986, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969126, 2130969185, 2130969500, 2130969684, 2130969686, 2130969782, 2130969951, 2130969955, 2130969956, 2130969963, 2130969967};
	public static final int[] attrSetCharlieOne = new int[]{2130969323, 2130969324};
	public static final int[] attrSetFoxtrotOne = new int[]{2130968755, 2130968756};
	/**
	 * This array starts with 16842766, which is also the first entry of attrSetVictorFive; it has
	 * 17 entries in all.
	 */
	public static final int[] attrSetIndiaOne = new int[]{16842766, 2130968724, 2130968725, 2130968769, 2130969083, 2130969099, 2130969132, 2130969133, 2130969204, 2130969217, 2130969498, 2130969631, 2130969677, 2130969714, 2130969717, 2130969729, 2130970003};
	/**
	 * This single entry equals the first entry of attrSetFoxtrotOne, so index 0 is the only valid
	 * index.
	 */
	public static final int[] attrSetYankeeOne = new int[]{2130968755};
	public static final int[] attrSetAlphaTwo = new int[]{2130969274, 2130969411};
	public static final int[] attrSetDeltaTwo = new int[]{16843017, 16843264, 2130969186};
	public static final int[] attrSetHotelTwo = new int[]{16843296, 2130969742, 2130969743};
	public static final int[] attrSetLimaTwo = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968724, 2130968725, 2130968996, 2130969083, 2130969218, 2130969220, 2130969221, 2130969222, 2130969225, 2130969226, 2130969677, 2130969714, 2130969717, 2130969785, 2130969786};
	public static final int[] attrSetFoxtrotTwo = new int[]{2130968844, 2130969710, 2130969747};
	/**
	 * 2130970038 is the largest entry in the class. It is still under Integer.MAX_VALUE =
	 * 2147483647, so it fits a plain int literal.
	 */
	public static final int[] attrSetJuliettTwo = new int[]{16843277, 2130969021, 2130969022, 2130969023, 2130969024, 2130969562, 2130969646, 2130970036, 2130970037, 2130970038};
	public static final int[] attrSetSierraTwo = new int[]{16843191, 16843192, 16843193, 16843194, 2130969255, 2130969267, 2130969268, 2130969275, 2130969276, 2130969280};
	public static final int[] attrSetDeltaThree = new int[]{2130968805, 2130968826, 2130970004};
	/**
	 * This array matches attrSetDeltaThree with its middle entry 2130968826 removed, so its
	 * ascending order still holds.
	 */
	public static final int[] attrSetHotelThree = new int[]{2130968805, 2130970004};
	/**
	 * The pair 2130969714 and 2130969717 also appears together in attrSetDelta, attrSetZulu,
	 * attrSetIndiaOne, attrSetLimaTwo, attrSetLimaFour and attrSetVictorFive.
	 */
	public static final int[] attrSetKiloThree = new int[]{2130969714, 2130969717};
	/**
	 * This array shares its last two entries, 16844159 and 2130969410, with attrSetRomeoThree; the
	 * two differ only at index 0.
	 */
	public static final int[] attrSetNovemberThree = new int[]{16843958, 16844159, 2130969410};
	public static final int[] attrSetRomeoThree = new int[]{16842804, 16844159, 2130969410};
	public static final int[] attrSetVictorThree = new int[]{2130969431, 2130969433, 2130969553, 2130969794, 2130969954};
	public static final int[] attrSetBravoThree = new int[]{16843093, 16843097, 16843173, 2130969452, 2130969714};
	/**
	 * There are 14 entries, and the last three, 2130969278 to 2130969280, are consecutive.
	 * 2130969280 also ends attrSetSierraTwo.
	 */
	public static final int[] attrSetHotelFour = new int[]{2130968724, 2130969083, 2130969253, 2130969254, 2130969259, 2130969260, 2130969264, 2130969265, 2130969266, 2130969278, 2130969279, 2130969280, 2130969312, 2130969504};
	public static final int[] attrSetWhiskeyThree = new int[]{2130969484};
	public static final int[] attrSetYankeeThree = new int[]{2130968762};
	public static final int[] attrSetAlphaFour = new int[]{2130968991, 2130968992, 2130968993, 2130968994, 2130968995, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001};
	public static final int[] attrSetLimaFour = new int[]{2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968985, 2130969714, 2130969717, 2130969785, 2130969786};
	public static final int[] attrSetVictorFour = new int[]{16843039, 2130968612, 2130968697, 2130968721, 2130968724, 2130968725, 2130969083, 2130969494};
	/**
	 * There are 26 entries spanning 2130969826 to 2130969853, a range of 28 values. After
	 * 2130969847 the run skips 2130969848 and 2130969850, which accounts for the difference.
	 */
	public static final int[] attrSetEchoFour = new int[]{2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969838, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130969846, 2130969847, 2130969849, 2130969851, 2130969852, 2130969853};
	/**
	 * There are 16 entries, and the first, 16842901, is also present in attrSetZulu, as is
	 * 16842904.
	 */
	public static final int[] attrSetFoxtrotFive = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969174, 2130969183, 2130969861, 2130969916};
	public static final int[] attrSetTangoFive = new int[]{2130969911};
	/**
	 * This is the longest array, with 67 entries. It includes runs such as 2130968779 to
	 * 2130968789, eleven consecutive values, so a linear scan touches many near-equal entries,
	 * while a binary search needs at most seven probes.
	 */
	public static final int[] attrSetVictorFive = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969102, 2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969111, 2130969199, 2130969200, 2130969201, 2130969202, 2130969209, 2130969210, 2130969211, 2130969212, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969604, 2130969605, 2130969606, 2130969627, 2130969628, 2130969629, 2130969714, 2130969717, 2130969767, 2130969768, 2130969769, 2130969770, 2130969771, 2130969798, 2130969799, 2130969800};
	/**
	 * The first entry, 16842804, is also the first entry of attrSetZulu and attrSetRomeoThree. The
	 * remaining two entries are consecutive values.
	 */
	public static final int[] attrSetJuliettSix = new int[]{16842804, 2130969097, 2130969098};
}
