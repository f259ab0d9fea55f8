// Stand-in for AndroidX appcompat's ActionBar: hands hide and show on to the framework's bar.
package androidx.appcompat.app;

public class ActionBar {

    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void hide() {
        bar.hide();
    }

    public void show() {
        bar.show();
    }
}
