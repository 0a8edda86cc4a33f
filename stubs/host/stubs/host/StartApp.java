/*
 * Stand-in for the Android device that hosts the app (the start command): starts the shipping
 * service stand-in on this machine, points the app at it, launches MainActivity under Robolectric
 * and prints what the home screen shows.
 */
package stubs.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralviza.ongkoskirim.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShippingService;

public class StartApp {

    public static void main(String[] args) throws Exception {
        ShippingService service = ShippingService.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("ongkir.api.base", "http://127.0.0.1:" + service.port());
        Result result = JUnitCore.runClasses(HomeScreen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        service.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class HomeScreen {
        @Test
        public void show() {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            System.out.println("Home screen of " + activity.getTitle() + ":");
            print(activity.getWindow().getDecorView());
        }

        /**
         * Prints only the non-empty text of visible TextViews, walking visible groups depth first,
         * so images, colours and layout that a device would show are left out.
         */
        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  [" + ((TextView) view).getText() + "]");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
