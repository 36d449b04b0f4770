package cn.ralravik;

import android.app.Application;
import android.os.Message;

import io.reactivex.subjects.PublishSubject;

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

    private final PublishSubject<Message> blueMessages = PublishSubject.create();

    /**
     * The watch SDK's messages (what = the key's hashCode, arg1, obj): what the Bluetooth service
     * forwards to the bound launcher, which feeds them in with onNext.
     */
    public PublishSubject<Message> rxBlueListen() {
        return blueMessages;
    }
}
