/*
 * The default tracker keeps a volatile flag, so a write on one thread is seen by other threads.
 * throwIfReleased throws IllegalStateException while that flag is true.
 */
package app.pool;

/**
 * 跟踪池元素的释放状态。
 */
public abstract class ReleaseTracker {
    public abstract void setReleased(boolean isReleased);
    public abstract void throwIfReleased();

    /**
 * 创建一个新的 `ReleaseTracker` 实例。
 */
    public static ReleaseTracker create() {
        return new DefaultTracker();
    }

    public static class DefaultTracker extends ReleaseTracker {
        public volatile boolean isReleased;

        @Override
        public void setReleased(boolean isReleased) {
            this.isReleased = isReleased;
        }

        @Override
        public void throwIfReleased() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
