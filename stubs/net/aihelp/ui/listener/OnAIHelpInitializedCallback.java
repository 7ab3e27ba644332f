// Stand-in for the AIHelp customer-support SDK's net.aihelp.ui.listener.OnAIHelpInitializedCallback.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
