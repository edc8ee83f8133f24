// Stand-in for what Jetifier does in an AndroidX build to the support-library-era ucrop 2.2.0: the base class of its UCropActivity.
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
