/*
 * Collects int constants used around custom views. There are plain small literal values, fixed
 * literal int arrays, and aliases of the app's R.styleable arrays and indices for five custom
 * views. Each R.styleable array alias is the attribute set passed to obtainStyledAttributes. Each
 * ViewName_attr alias is the index of that attribute in the returned TypedArray, which follows
 * from Android's generated R class.
 */
package app.core;

import com.chat.mask.kantik.R;

public final class StyleableIds {

    /**
     * These literals are not linked to R, and several share a value (modeCenter and typeTwo are
     * both 2), so a comparison against one of them cannot tell it apart from the others with the
     * same value.
     */
    public static final int modeCenter = 2;
    public static final int typeNone = 0;
    public static final int typeOne = 1;
    public static final int typeTwo = 2;
    public static final int typeThree = 3;
    public static final int typeFour = 4;
    public static final int typeSix = 6;
    public static final int typeSeven = 7;
    /**
     * The values are not in letter order and repeat: styleB, styleG, styleW and styleZ are all 1,
     * and styleF, styleK, styleV and styleY are all 0.
     */
    public static final int styleB = 1;
    public static final int styleC = 3;
    public static final int styleD = 5;
    public static final int styleF = 0;
    public static final int styleG = 1;
    public static final int styleH = 2;
    public static final int styleI = 3;
    public static final int styleK = 0;
    public static final int styleL = 3;
    public static final int styleM = 8;
    public static final int styleN = 11;
    public static final int styleO = 13;
    public static final int styleP = 14;
    public static final int styleQ = 15;
    public static final int styleR = 17;
    public static final int styleS = 18;
    public static final int styleT = 19;
    public static final int styleV = 0;
    public static final int styleW = 1;
    public static final int styleY = 0;
    public static final int styleZ = 1;
    /**
     * The field is final but the array is not, so any caller can overwrite its entries. The arrays
     * hold 6, 4, 20, 2, 3 and 8 entries, in declaration order.
     */
    public static final int[] attrsPrimary = {2130968790, 2130969196, 2130969282, 2130969738, 2130969783,
            2130969784};
    public static final int[] attrsSecondary = {2130969650, 2130969651, 2130969652, 2130969653};
    public static final int[] attrsTertiary = {2130969289, 2130969290, 2130969291, 2130969292, 2130969293,
            2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
            2130969308};
    public static final int[] attrsQuaternary = {2130969247, 2130969248};
    public static final int[] attrsQuinary = {2130969634, 2130969635, 2130969636};
    public static final int[] attrsSenary = {2130969698, 2130969699, 2130969700, 2130969701, 2130969702,
            2130969703, 2130969704, 2130969705};
    // the custom views' styleables, as the views name them
    public static final int[] KantHeadImageView = R.styleable.KantHeadImageView;
    public static final int KantHeadImageView_showStatus = R.styleable.KantHeadImageView_showStatus;
    public static final int KantHeadImageView_avatarSize = R.styleable.KantHeadImageView_avatarSize;
    public static final int KantHeadImageView_statusSize = R.styleable.KantHeadImageView_statusSize;
    public static final int[] KantProgressBar = R.styleable.KantProgressBar;
    /**
     * These aliases drop the pb prefix carried by the R entries, so KantProgressBar_bgColor here
     * is R.styleable.KantProgressBar_pbBgColor, declared in XML as pbBgColor.
     */
    public static final int KantProgressBar_bgColor = R.styleable.KantProgressBar_pbBgColor;
    public static final int KantProgressBar_progressColor = R.styleable.KantProgressBar_pbProgressColor;
    public static final int KantProgressBar_strokeWidth = R.styleable.KantProgressBar_pbStrokeWidth;
    public static final int[] KantSeekBar = R.styleable.KantSeekBar;
    /**
     * As with the progress bar, the R entries carry an sb prefix that these names drop.
     */
    public static final int KantSeekBar_bgColor = R.styleable.KantSeekBar_sbBgColor;
    public static final int KantSeekBar_activeColor = R.styleable.KantSeekBar_sbActiveColor;
    public static final int KantSeekBar_textColor = R.styleable.KantSeekBar_sbTextColor;
    public static final int KantSeekBar_strokeWidth = R.styleable.KantSeekBar_sbStrokeWidth;
    public static final int KantSeekBar_size = R.styleable.KantSeekBar_sbSize;
    public static final int KantSeekBar_paddingEnd = R.styleable.KantSeekBar_sbPaddingEnd;
    public static final int KantSeekBar_textSize = R.styleable.KantSeekBar_sbTextSize;
    public static final int[] KantTitleBar = R.styleable.KantTitleBar;
    /**
     * The title bar and card view aliases keep the R names unchanged.
     */
    public static final int KantTitleBar_barHeight = R.styleable.KantTitleBar_barHeight;
    public static final int KantTitleBar_showBg = R.styleable.KantTitleBar_showBg;
    public static final int KantTitleBar_leftType = R.styleable.KantTitleBar_leftType;
    public static final int KantTitleBar_titleText = R.styleable.KantTitleBar_titleText;
    public static final int KantTitleBar_rightType = R.styleable.KantTitleBar_rightType;
    public static final int KantTitleBar_rightText = R.styleable.KantTitleBar_rightText;
    public static final int KantTitleBar_rightTextColor = R.styleable.KantTitleBar_rightTextColor;
    public static final int KantTitleBar_rightImg = R.styleable.KantTitleBar_rightImg;
    public static final int KantTitleBar_centerType = R.styleable.KantTitleBar_centerType;
    public static final int KantTitleBar_centerText = R.styleable.KantTitleBar_centerText;
    public static final int[] KantTopRadiusCardView = R.styleable.KantTopRadiusCardView;
    public static final int KantTopRadiusCardView_topLeftRadius = R.styleable.KantTopRadiusCardView_topLeftRadius;
    public static final int KantTopRadiusCardView_topRightRadius = R.styleable.KantTopRadiusCardView_topRightRadius;
    public static final int KantTopRadiusCardView_bottomRightRadius = R.styleable.KantTopRadiusCardView_bottomRightRadius;
    public static final int KantTopRadiusCardView_bottomLeftRadius = R.styleable.KantTopRadiusCardView_bottomLeftRadius;
}
