/*
 * Inflates each view binding class named by a source file in the databinding folder, through its
 * static inflate(LayoutInflater) under the app theme, and gathers every failure as text so one run
 * reports them all. The file count is asserted before the failure list, so a wrong count is
 * reported first.
 */
package com.belmerel.kdating.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.belmerel.kdating.AppResources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout holds each view its binding binds, with that id and class, under the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    @Test
    public void everyBindingInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), AppResources.style.Theme_App));
        List<String> failed = new ArrayList<>();
        String[] names = new File("src/main/java/com/belmerel/kdating/databinding").list();
        for (String name : names) {
            String className = "com.belmerel.kdating.databinding." + name.replace(".java", "");
            try {
                ViewBinding binding = (ViewBinding) Class.forName(className)
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                assertNotNull(binding.getRoot());
            } catch (Exception e) {
                // Method.invoke wraps an exception thrown inside inflate in an
                // InvocationTargetException, so its cause carries the real inflation error.
                failed.add(className + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
        // Counts source files, so adding or removing a binding class means changing this number.
        assertEquals(104, names.length);
        assertEquals(new ArrayList<String>(), failed);
    }
}
