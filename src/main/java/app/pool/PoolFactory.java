package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import androidx.core.util.Pools;

/**
 * 提供用于列表的池化 `e.h.m.e_2` 实例实用方法。
*/
public final class PoolFactory {
  /**
 * 用于包装 `e.h.m.e_2` 实例的包装类。
 * @param <T> 可池化对象类型
  */
  public static final class ReleasingPool<T> implements Pools.Pool<T> {
    /**
     * Objects handed to a() are reset and passed on to this pool; b() asks it first and falls back
     * to factory only when it gives null.
     */
    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public ReleasingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // A null from the wrapped pool means a new instance is built. Either way a Poolable result
      // is marked unreleased before it is returned.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          // 消息被构建但不输出
          String message = "Created new " + result.getClass();
        }
      }
      // Clearing the flag here lets throwIfReleased pass while the caller holds the object.
      if (result instanceof Poolable) {
        ((Poolable)result).getTracker().setReleased(false);
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      // The object is flagged released first and reset second. Only then does it go back, so the
      // next b() never gets an uncleared object. The wrapped pool's boolean result is returned
      // unchanged.
      if (instance instanceof Poolable) {
        ((Poolable)instance).getTracker().setReleased(true);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  /**
 * 用于填充某个 `e.h.m.e_2` 的工厂类。
 * @param <T> 对象类型
  */
  public interface Factory<T> {
    /**
 * 创建对象实例。
 * @return 对象
    */
    T create();
  }

  /**
 * 用于重置某个 `e.h.m.e_2` 中对象的回调函数。
 * @param <T> 对象类型
  */
  public interface Resetter<T> {

    /** 清空给定对象的方法，以安全再次使用。 */
    void reset(T object);
  }

  /** 检查日志级别时使用的标签。 */
  private static final String TAG = "FactoryPools";
  /**
   * One shared instance that never touches its argument, so noopResetter() can cast it to any
   * type.
   */
  public static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object o) {
      // Do nothing.
    }
  };

  /**
 * 用于创建可池化列表的工厂类。
 * @param <T> 对象类型
  */
  private static final class ListPoolFactory<T> implements Factory<List<T>> {
    @Override
    public List<T> create() {
      return new ArrayList<>();
    }
  }

  /**
 * 用于重置可池化列表的 `Resetter` 实例。
 * @param <T> 列表中对象类型
  */
  private static final class ListResetter<T> implements Resetter<List<T>> {
    @Override
    @SuppressWarnings("ConstantConditions")
    public void reset(List<T> object) {
      // Empties the list so the next borrower starts at size 0.
      object.clear();
    }
  }

  /**
 * 创建一个 `e.h.m.e_2` 实例，该实例包装给定的 `e.h.m.e_2` 实例。
 *
 * @param pool 用于存储实际对象的 `e.h.m.e_2` 。
 * @param factory 用于在池为空时创建新可池化对象的工厂。
 * @param resetter 在回收对象实例以再次使用时被调用的方法。
 * @param <T> 对象类型
  */
  public static <T> Pools.Pool<T> wrapWithResetter(
      Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new ReleasingPool<T>(pool, factory, resetter);
  }

  /**
 * 创建一个 `e.h.m.e_2` 实例，该实例将在池为空时创建对象实例，并且包装给定的 `e.h.m.e_2` 实例。
 * 默认重置器为无操作。
 *
 * @see `e.h.m.e_2`
 * @param pool 用于实际存储对象的 `e.h.m.e_2` 。
 * @param factory 用于在池为空时创建新可池化对象的工厂。
 * @param <T> 对象类型
  */
  public static <T extends Poolable> Pools.Pool<T> wrap(
      Pools.Pool<T> pool, Factory<T> factory) {
    // Poolable types get only the tracker updates; their contents are not reset on return.
    return wrapWithResetter(pool, factory, PoolFactory.<T>noopResetter());
  }

  @SuppressWarnings("unchecked")
  public static <T> Resetter<T> noopResetter() {
    return (Resetter<T>) NOOP_RESETTER;
  }

  /**
 * 创建一个池，用于添加和获取可池化对象的实例。
 *
 * @param size 要保留在池中的最大对象数量。
 * @param factory 用于在池为空时创建新 `T` 的实例的工厂。
 * @param <T> 可池化对象类型
  */
  public static <T extends Poolable> Pools.Pool<T> createPool(
      int size, Factory<T> factory) {
    Pools.Pool<T> simplePool = new Pools.SynchronizedPool<>(size);
    return wrap(simplePool, factory);
  }

  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    // Default capacity is 20.
    return createListPool(20);
  }

  public static <T> Pools.Pool<List<T>> createListPool(int size) {
    // When the pool is empty, a new ArrayList is created. Lists are cleared on every return.
    return wrapWithResetter(
        new Pools.SynchronizedPool<List<T>>(size),
        new ListPoolFactory<T>(),
        new ListResetter<T>());
  }

  /**
 * 指示实现可回收状态的对象的接口。
 */
  public interface Poolable {
    /**
 * 获取 `ReleaseTracker` 实例以获取对象状态。
    */
      ReleaseTracker getTracker();
  }
}
