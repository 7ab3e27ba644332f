// Stand-in for the RongCloud IM SDK (io.rong.*, not served; its server can't be had): the push
// client's conversation types, compared with the IM ones by name.
package io.rong.push;

public class RongPushClient {

    public enum ConversationType {
        PRIVATE("private");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
