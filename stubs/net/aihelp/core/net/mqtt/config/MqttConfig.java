// Stand-in for the AIHelp customer-support SDK's net.aihelp.core.net.mqtt.config.MqttConfig: only
// the connected flag of the support chat's connection (no MQTT server here).
package net.aihelp.core.net.mqtt.config;

public class MqttConfig {
    private static final MqttConfig INSTANCE = new MqttConfig();
    private volatile boolean connected;

    public static MqttConfig getInstance() {
        return INSTANCE;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
