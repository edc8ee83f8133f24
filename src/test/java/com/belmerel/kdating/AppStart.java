package com.belmerel.kdating;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belmerel.kdating.activity.CInitialActivity;
import com.belmerel.kdating.activity.CLoginActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app from its launcher against the in-process stub servers and follows the screens it
 * opens, printing each one (class and visible texts) and saving it as target/screens/NN-Name.png.
 * With -Dkdating.googleUserId=ID (a Google account id; and -Dkdating.firstName=NAME) the server holds
 * a prepared account of that Google user, and the Google sign-in is answered as Play services would;
 * else it stops at the login screen. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppStart extends AppTestBase {
    /** The result Play services gives the sign-in request: the account with an ID token (a JWT). */
    public static Intent googleSignInResult(String googleId, String displayName) {
        String email = googleId + "@gmail.example";
        String claims = "{\"sub\":\"" + googleId + "\",\"email\":\"" + email + "\",\"name\":\"" + displayName + "\"}";
        int flags = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8), flags) + ".c2ln";
        // Play services sends the account as a SafeParcelable across processes; its field ids are its wire format.
        Parcel parcel = Parcel.obtain();
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 2, googleId, false);
        SafeParcelWriter.writeString(parcel, 3, idToken, false);
        SafeParcelWriter.writeString(parcel, 4, email, false);
        SafeParcelWriter.writeString(parcel, 5, displayName, false);
        SafeParcelWriter.writeLong(parcel, 8, System.currentTimeMillis() / 1000 + 3600);
        SafeParcelWriter.writeString(parcel, 9, googleId, false);
        SafeParcelWriter.writeTypedList(parcel, 10, new ArrayList<Scope>(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        GoogleSignInAccount account = GoogleSignInAccount.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return new Intent().putExtra("googleSignInAccount", account);
    }

    /** Like waitForApp, but bounded while an endless animation (as the HUD's spinner) keeps the main looper busy. */
    public static void settle(long millis) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            for (int i = 0; i < 100 && !looper.isIdle(); i++) looper.runOneTask();
        }
    }

    @Test
    public void start() throws Exception {
        String googleId = System.getProperty("kdating.googleUserId"), firstName = System.getProperty("kdating.firstName", "Alex");
        Intent signInResult = googleId == null ? null : googleSignInResult(googleId, firstName);
        if (signInResult != null) {
            // An account made on an earlier install: the server holds it, the app starts fresh.
            prepareAccount(((GoogleSignInAccount) signInResult.getParcelableExtra("googleSignInAccount")).getIdToken(), firstName);
        }
        new File("target/screens").mkdirs();
        Activity screen = Robolectric.buildActivity(CInitialActivity.class).setup().get();
        for (int step = 1; screen != null && step <= 10; step++) {
            settle(2000);
            show(step, screen);
            if (screen instanceof CLoginActivity login && signInResult != null) {
                login.binding.googleLoginVG.performClick();
                shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_OK, signInResult);
                signInResult = null;
                settle(3000);
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() == null) System.out.println("LEAVES THE APP " + next);
            screen = next == null || next.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** The account an earlier install left on the server: through the wizard, with a photo and a location. */
    private static void prepareAccount(String idToken, String firstName) throws InterruptedException {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        signIn(FirebaseAuth.getInstance().getCurrentUser().getUid(), firstName, 1);
        FirebaseAuth.getInstance().signOut();
        givePhotoAndLocation(37.5665, 126.978);
        CData.getInstance().reset(true);
    }

    private static void show(int step, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = String.format("%02d-%s", step, screen.getClass().getSimpleName());
        System.out.println("SCREEN " + name + " " + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView tv && tv.getText().length() > 0) texts.add(tv.getText().toString());
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
