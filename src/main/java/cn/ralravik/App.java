package cn.ralravik;

import android.app.Application;

import java.util.Locale;

/**
 * The Application. getInstance is set in onCreate, so it is null before the process has created
 * the Application.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * The language code of the current locale, e.g. "ar" or "en".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    private final io.reactivex.subjects.PublishSubject<android.os.Message> blueMessages = io.reactivex.subjects.PublishSubject.create();

    /**
     * The watch SDK's messages (what = the key's hashCode, arg1, obj), fed by the Bluetooth
     * service's handler with onNext.
     */
    public io.reactivex.subjects.PublishSubject<android.os.Message> rxBlueListen() {
        return blueMessages;
    }
}
