/*
 * Runs the profile editors end to end: photos, details, the self-intro video, questions and
 * messengers. Each test signs in, builds an activity and acts on its views, then compares the test
 * server's account JSON with the app's cached account. Child screens are mostly not run. The
 * helpers take the Intent an activity started for a result and feed back a made-up reply through
 * receiveResult. settle runs after every step so that network answers and delayed posts land
 * before the next check.
 */
package com.belmerel.kdating.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CS3Manager;
import com.belmerel.kdating.control.CInterestV;
import com.belmerel.kdating.control.CMessengersItemV;
import com.belmerel.kdating.control.CPhotoActionV;
import com.belmerel.kdating.control.CQuestionsItemV;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Editing one's profile, questions and messengers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileJobsTest extends AppTestBase {
    /** Upload jobs and FileProvider's roots are static; a new process starts without them. */
    @Before
    public void freshProcess() {
        // Tests poll this set to learn when uploads end, so entries left by an earlier test would
        // hold every wait loop open until its cap.
        CEditProfileActivity.uploadingContexts.clear();
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void photosAddSwapDeleteReachServerAndCompletionFollows() throws Exception {
        signIn("profile-photos", "Pia", 0);
        // Two temp files are requested so that two photos can be attached straight through the
        // API, leaving the editor one short of the three a profile keeps.
        CApiModel.GetTempS3FileNamesParam names = new CApiModel.GetTempS3FileNamesParam();
        names.awsRegionName = "ap-northeast-2";
        names.tempS3FileList = new ArrayList<>(List.of(new CApiModel.GetTempS3FileNamesParam.TempS3File(), new CApiModel.GetTempS3FileNamesParam.TempS3File()));
        names.tempS3FileList.forEach(f -> f.fileExt = "jpg");
        // The answer holds one fileId per requested file; setPhoto claims them by id at display
        // weights 0 and 1.
        CApiModel.GetTempS3FileNamesOk temps = call("getTempS3FileNames", names, CApiModel.GetTempS3FileNamesOk.class);
        for (int i = 0; i < 2; i++) {
            CApiModel.SetPhotoParam photo = new CApiModel.SetPhotoParam();
            photo.photoCode = 0;
            photo.displayWeight = i;
            photo.fileId = temps.tempS3FileList.get(i).fileId;
            photo.averageColor = "#808080";
            call("setPhoto", photo, CApiModel.SetPhotoOk.class);
        }
        // Signing in again reloads the account, so the cached completion percent already counts
        // the two seeded photos.
        signIn("profile-photos", "Pia", 0);
        int before = CData.getInstance().getSigninOk().profileCompletionPercent;
        CEditProfileActivity a = open(CEditProfileActivity.class);

        addPhoto(a, 2, Color.BLUE);
        assertEquals(3, photos(server()).size());
        int after = CData.getInstance().getSigninOk().profileCompletionPercent;
        assertTrue(after > before);
        // completion() reads the server's current figure, so this checks that the cached value
        // equals what the server computes.
        assertEquals(completion(), after);
        click(cell(a, 1).binding.removeVG);   // three is the least a profile keeps
        // The refusal shows as a simple dialog started by the editor, and the server keeps all
        // three photos.
        assertEquals(CSimpleDialogActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, photos(server()).size());

        addPhoto(a, 3, Color.GREEN);
        String added = photos(server()).get(3), first = photos(server()).get(0);
        // The drop is sent to the delegate directly, skipping the touch gesture; after settle, the
        // photo that was in slot 3 holds slot 0.
        a.photoActionDelegate.photoActionVDidDragAndDrop(cell(a, 0), cell(a, 3));
        settle();
        assertEquals(added, photos(server()).get(0));
        // After the swap, slot 3 holds the former first photo, so removing it brings the count
        // back to three without that photo.
        click(cell(a, 3).binding.removeVG);
        List<String> left = photos(server());
        assertEquals(3, left.size());
        assertEquals(added, left.get(0));
        assertFalse(left.contains(first));
        // Rebuilds the cached order by displayWeight and compares it with the server's slot order;
        // a weight outside 0 to 2 would throw here.
        String[] mine = new String[3];
        CData.getInstance().getMyAccount().apiModel.photoList.forEach(p -> mine[p.displayWeight] = p.photoUrl);
        assertEquals(left, List.of(mine));
    }

    @Test
    public void detailsInterestAndLanguageReachServer() throws Exception {
        signIn("profile-details", "Dana", 0);
        CEditProfileActivity a = open(CEditProfileActivity.class);
        // Tapping the row opens its inline field; the Enter key-up commits the typed height.
        click(a.binding.heightEditVG);
        a.binding.heightCmET.setText("172");
        enter(a.binding.heightCmET);
        click(a.binding.smokingSelVG);
        // Sheet items are picked by id; the id 2 here is what the server then stores as
        // smokingCode.
        answerSheet(a, 2);
        click(a.binding.interestsAddVG);
        a.binding.interestsET.setText("Hiking");
        enter(a.binding.interestsET);
        click(a.binding.langsAddVG);
        Intent selector = request(a);
        reply(a, selector, new CLangSelectorActivity.ActionData_ItemSelected(options(selector), "ko"));
        answerSheet(a, 0);   // the level sheet that follows
        JsonObject me = server();
        assertEquals(172, me.getAsJsonObject("profile").get("height").getAsInt());
        assertEquals(2, me.getAsJsonObject("profile").get("smokingCode").getAsInt());
        assertEquals("[\"Hiking\"]", me.get("interestList").toString());
        // The new language sits at index 1 because the signed-in account already has one at index
        // 0, the entry the rollback test edits.
        JsonObject ko = me.getAsJsonArray("langList").get(1).getAsJsonObject();
        assertEquals("ko", ko.get("langCode").getAsString());
        assertEquals(0, ko.get("langLevelCode").getAsInt());

        // Removing the interest through its chip leaves it neither on the server nor in the account.
        click(((CInterestV) a.binding.interestsItemsVG.getChildAt(0)).binding.titleTV);
        // The chip's sheet is answered with the interest text itself as the item id.
        answerSheet(a, "Hiking");
        assertEquals("[]", server().get("interestList").toString());
        assertTrue(CData.getInstance().getMyAccount().apiModel.interestList.isEmpty());
    }

    @Test
    public void failedChangesRollBack() throws Exception {
        signIn("profile-rollback", "Rita", 0);
        CEditProfileActivity a = open(CEditProfileActivity.class);
        // The fake server refuses both APIs, so both edits below fail.
        server.api.refusedApis.add("setAccount");
        server.api.refusedApis.add("setLang");
        try {
            click(a.binding.smokingSelVG);
            answerSheet(a, 3);
            click(a.binding.langsItemsRV.getChildAt(0));
            answerSheet(a, 2);
        } finally {
            // Removed in finally so that a failing step cannot leave these APIs refused for the
            // rest of the run.
            server.api.refusedApis.remove("setAccount");
            server.api.refusedApis.remove("setLang");
        }
        CApiModel.AccountProfile profile = CData.getInstance().getMyAccount().apiModel.profile;
        // Rolling back means the cached profile returns to its state before the edits: no
        // smokingCode, its label hidden, the language level still 0, and nothing stored on the
        // server.
        assertNull(profile.smokingCode);
        assertEquals(View.GONE, a.binding.smokingTV.getVisibility());
        assertEquals(0, (int) CData.getInstance().getMyAccount().apiModel.langList.get(0).langLevelCode);
        assertFalse(server().getAsJsonObject("profile").has("smokingCode"));
    }

    @Test
    public void selfIntroVideoUploadsAndServerHoldsItsUrl() throws Exception {
        signIn("profile-video", "Vera", 0);
        // The S3 manager must be set up against the application before the upload starts.
        CS3Manager.getInstance().setup(RuntimeEnvironment.getApplication(), null, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A resolvable camera activity must exist for the record button to launch anything; this
        // ResolveInfo only gives it a package and class name.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        // What the media framework reads from the recorded file.
        DataSource.setFileDescriptorTransform((fd, offset) -> "capture");
        // A duration of 7400 ms; the server is later expected to hold 7, so the length is cut to
        // whole seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("capture"), MediaMetadataRetriever.METADATA_KEY_DURATION, "7400");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("capture"), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        CEditProfileActivity a = open(CEditProfileActivity.class);
        waitForApp(500);

        click(a.binding.selfIntroVideoRecordVG);
        Intent capture = request(a);
        // Writes the recording to the output Uri the app passed in EXTRA_OUTPUT, as a camera app
        // would.
        try (OutputStream out = a.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[700 * 1024]);   // two HLS segments
        }
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);
        // Polls up to 150 times at 100 ms each, about 15 s, until every upload job has left the
        // static set.
        for (int i = 0; i < 150 && !CEditProfileActivity.uploadingContexts.isEmpty(); i++) waitForApp(100);

        JsonObject profile = server().getAsJsonObject("profile");
        String url = profile.get("selfIntroVideoUrl").getAsString();
        assertEquals(url, CData.getInstance().getMyAccount().apiModel.profile.selfIntroVideoUrl);
        assertEquals(7, profile.get("selfIntroVideoLen").getAsInt());
        // The object key is the URL path from the account folder on, so it is found by searching
        // for that folder instead of parsing the host.
        String key = url.substring(url.indexOf(CS3Manager.getInstance().getS3AccountPath() + "/"));
        String playlist = new String(server.s3Object("example-app-ap-northeast-2", key));
        // The base name is the last path segment without .m3u8; segments are that name followed by
        // an index, so the first one is name1.ts.
        String name = key.substring(key.lastIndexOf('/') + 1, key.length() - ".m3u8".length());
        assertTrue(playlist, playlist.contains(name + "1.ts"));
        assertNotNull(server.s3Object("example-app-ap-northeast-2", key.replace(".m3u8", "1.ts")));
        assertTrue(a.binding.selfIntroVideoDeleteVG.isEnabled());
    }

    @Test
    public void questionAddEditDeleteSwap() throws Exception {
        signIn("profile-questions", "Quin", 0);
        CQuestionsActivity q = open(CQuestionsActivity.class);
        click(q.binding.addVG);
        CAddQuestionActivity add = openNext(q);
        // Choosing an answer icon alone does not enable done; a body is also needed, and spaces
        // alone do not count as one.
        click(add.binding.yesIconVG);
        assertFalse(add.binding.doneTV.isEnabled());   // an empty body is refused
        add.binding.questionBodyET.setText("   ");
        assertFalse(add.binding.doneTV.isEnabled());
        finishWith(q, add, add.binding.questionBodyET, "Cats?", add.binding.doneTV);
        // Two more questions, each answered no, make three in all.
        for (String body : new String[]{"Dogs?", "Fish?"}) {
            click(q.binding.addVG);
            add = openNext(q);
            click(add.binding.noIconVG);
            finishWith(q, add, add.binding.questionBodyET, body, add.binding.doneTV);
        }
        // The counter shows how many more can be added: 7 with three questions and 8 after one is
        // removed, so the cap is ten.
        assertEquals("7", q.binding.numLeftQuestionsTV.getText().toString());

        // The row's action sheet offers edit and remove, picked by string id.
        click(question(q, 1).binding.actionVG);
        answerSheet(q, "edit");
        CEditQuestionActivity edit = openNext(q);
        finishWith(q, edit, edit.binding.questionBodyET, "Dogs or cats?", edit.binding.doneTV);
        // The edited question keeps its position between the other two.
        assertEquals(List.of("Cats?", "Dogs or cats?", "Fish?"), questions());

        click(question(q, 0).binding.actionVG);
        answerSheet(q, "remove");
        assertEquals(List.of("Dogs or cats?", "Fish?"), questions());
        assertEquals("8", q.binding.numLeftQuestionsTV.getText().toString());

        // The drop goes to the delegate directly; both the server's order and the adapter's first
        // row change.
        q.questionsItemDelegate.questionsItemVDidDragAndDrop(question(q, 0), question(q, 1));
        settle();
        assertEquals(List.of("Fish?", "Dogs or cats?"), questions());
        assertEquals("Fish?", question(q, 0).getQuestion().body);
    }

    @Test
    public void messengerAddDelete() throws Exception {
        signIn("profile-messengers", "Mo", 0);
        CMessengersActivity m = open(CMessengersActivity.class);
        click(m.binding.addVG);
        Intent names = request(m);
        // Code 3 is picked from the name sheet, and the activity then opens an input dialog, which
        // is the next request.
        reply(m, names, new CMessengerNameSheetActivity.ActionData_ItemSelected(options(names), 3));
        Intent input = request(m);
        reply(m, input, new CSimpleDialogActivity.ActionData_ItemSelected(options(input), "enter_messenger_id_done", "  mo_kakao "));
        // The id was typed with spaces around it; the server holds it trimmed, as the first entry
        // at displayWeight 0.
        assertEquals("[{\"messengerCode\":3,\"messengerId\":\"mo_kakao\",\"displayWeight\":0}]", server().get("messengerList").toString());
        assertEquals(1, m.binding.itemsRV.getAdapter().getItemCount());

        // Removing goes through the row's action sheet and empties both the server list and the
        // adapter.
        click(((CMessengersItemV) m.binding.itemsRV.getChildAt(0)).binding.actionVG);
        answerSheet(m, "remove");
        assertEquals("[]", server().get("messengerList").toString());
        assertEquals(0, m.binding.itemsRV.getAdapter().getItemCount());
    }

    // Host side: the photo picker sheet, the system photo picker and UCrop answer as they would.
    private static void addPhoto(CEditProfileActivity a, int slot, int color) throws Exception {
        // Set up again on each call, so any test can add a photo without its own S3 setup.
        CS3Manager.getInstance().setup(RuntimeEnvironment.getApplication(), null, null);
        try {   // the process start creates ML Kit's provider, once
            Robolectric.setupContentProvider(com.google.mlkit.common.internal.MlKitInitProvider.class, "com.belmerel.kdating.mlkitinitprovider");
        } catch (IllegalStateException started) {
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        click(cell(a, slot).binding.photoVG);
        Intent sheet = request(a);
        reply(a, sheet, new CPhotoPickerSheetActivity.ActionData(2, options(sheet)));
        // The system picker's answer is a file Uri to a JPEG in the cache dir; the app then starts
        // UCrop on it, which is the next request.
        java.io.File picked = new java.io.File(a.getCacheDir(), "picked.jpg");
        try (OutputStream os = new java.io.FileOutputStream(picked)) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(request(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForApp(300);
        Intent crop = request(a);
        // The crop is written to the output Uri the app chose, then that Uri is returned as
        // UCrop's result.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream os = a.getContentResolver().openOutputStream(out)) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // Waits up to 100 rounds of 100 ms, about 10 s, until every upload has finished.
        for (int i = 0; i < 100 && !CEditProfileActivity.uploadingContexts.isEmpty(); i++) waitForApp(100);
    }

    private static Bitmap bitmap(int color) {
        // A small image in one flat color; two calls with the same color give the same pixels.
        Bitmap b = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static <T extends Activity> T open(Class<T> c) throws InterruptedException {
        // setup takes the activity through create, start and resume; the wait lets the work begun
        // on start settle.
        T a = Robolectric.buildActivity(c).setup().get();
        waitForApp(300);
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openNext(Activity from) throws Exception {
        // Reads starts-for-result, the way these screens launch their children; the child is built
        // from that same Intent so that receiveResult can match it later.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** Types into the screen's field, taps its done button and hands its result to the list. */
    private static void finishWith(Activity list, Activity screen, EditText body, String text, View done) throws Exception {
        body.setText(text);
        // done must already be enabled by the text, and tapping it must finish the screen before
        // its result code and data go back to the list.
        assertTrue(done.isEnabled());
        click(done);
        assertTrue(screen.isFinishing());
        shadowOf(list).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    private static Intent request(Activity a) {
        // Each call takes one queued request, so calls must follow the order in which the app
        // started them.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    @SuppressWarnings("unchecked")
    private static <T> T options(Intent request) {
        return (T) request.getSerializableExtra("options");
    }

    private static void reply(Activity a, Intent request, Serializable actionData) throws InterruptedException {
        // Every reply is RESULT_OK with the payload under actionData.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("actionData", actionData));
        settle();
    }

    /** Lets network answers arrive and the app's clock move on past delayed posts and double-tap guards. */
    private static void settle() throws InterruptedException {
        // 700 ms for replies, then the main looper's clock moves on one second to run delayed
        // posts and end the double-tap window, then 200 ms for work those posts start.
        waitForApp(700);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitForApp(200);
    }

    /** Picks the item of the simple sheet the activity opened last. */
    private static void answerSheet(Activity a, Object itemId) throws InterruptedException {
        Intent sheet = request(a);
        reply(a, sheet, new CSimpleSheetActivity.ActionData_ItemSelected(options(sheet), itemId));
    }

    private static void click(View v) throws InterruptedException {
        // performClick returns false when the view has no click listener, so this also catches a
        // tap on a dead view.
        assertTrue(v.performClick());
        settle();
    }

    private static void enter(View v) throws InterruptedException {
        // Only the key-up of Enter is sent; the editors commit on it.
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
    }

    private static CPhotoActionV cell(CEditProfileActivity a, int slot) {
        // findViewHolderForAdapterPosition gives null for a slot that is not laid out, which would
        // throw here.
        return (CPhotoActionV) a.binding.photosItemsRV.findViewHolderForAdapterPosition(slot).itemView;
    }

    private static CQuestionsItemV question(CQuestionsActivity q, int row) {
        return (CQuestionsItemV) q.binding.itemsRV.findViewHolderForAdapterPosition(row).itemView;
    }

    private static JsonObject server() {
        // Read fresh from the fake server on each call, so repeated calls see the latest state.
        return JsonParser.parseString(server.api.accountJson(CData.getInstance().getMyAccountId().longValue())).getAsJsonObject();
    }

    /** The server's photo URLs by slot. */
    private static List<String> photos(JsonObject account) {
        List<String> urls = new ArrayList<>();
        for (JsonElement p : account.getAsJsonArray("photoList")) urls.add(p.getAsJsonObject().get("photoUrl").getAsString());
        return urls;
    }

    private static List<String> questions() {
        List<String> bodies = new ArrayList<>();
        for (JsonElement e : server().getAsJsonArray("questionList")) bodies.add(e.getAsJsonObject().get("body").getAsString());
        return bodies;
    }

    private static int completion() throws InterruptedException {
        // An empty SetAccountParam is sent only to read profileCompletionPercent from the answer.
        return call("setAccount", new CApiModel.SetAccountParam(), CApiModel.SetAccountOk.class).profileCompletionPercent;
    }
}
