package g.e.a.a.f;

/**
 * Start-up warm-up hook that the loading screens' initSdk() calls; there is nothing to warm up
 * ahead of time in this build.
 */
public class d_2 {
    public void b() {
    }
}
