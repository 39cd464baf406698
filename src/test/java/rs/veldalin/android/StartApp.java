package rs.veldalin.android;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;

/**
 * The README's start command: launches the manifest's launcher activity with the backend stand-in
 * running and prints what the first screen shows. Not a test; surefire runs it only when named.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity activity = launch();
        System.out.println("== " + activity.getClass().getSimpleName() + " (backend stand-in on port " + backend.getPort() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof CompoundButton) {
            System.out.println(((CompoundButton) view).isChecked() ? "(x)" : "( )");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
