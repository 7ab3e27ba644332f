/*
 * Keeps one process-wide map from order id to that order's list of payment channels; the single
 * instance is created lazily through the nested holder class, and the concurrent map lets
 * different threads read and write it.
 */
package app.call;

import com.zenrovik.chat.base.ktbean.payment.KantPaymentChannel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelCache {
    public ConcurrentHashMap<String, List<KantPaymentChannel>> channelCache = new ConcurrentHashMap<>();

    public static class Holder{
        public static final ChannelCache instance = new ChannelCache();

        public static ChannelCache getInstance(){
            return instance;
        }
    }

    public static ChannelCache getInstance(){
        return Holder.getInstance();
    }

    /**
     * Returns null for an order id that was never stored.
     */
    public List<KantPaymentChannel> getChannels(String orderId){
        return channelCache.get(orderId);
    }

    public void putChannels(String orderId, List<KantPaymentChannel> channels){
        // Lists that CommonUtils.isListEmpty rejects are not stored, so they never replace a list
        // already cached for that order.
        if (CommonUtils.isListEmpty(channels)){
            return;
        }
        channelCache.put(orderId, channels);
    }
}
