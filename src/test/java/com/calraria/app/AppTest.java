/*
 * Robolectric tests check the app's packaged resources: that the manifest's label, icon and theme
 * match, that every generated resource id resolves back to its own name, that the splash theme
 * sets five attributes, and that three values read back as written. Every test reads through one
 * application context and its Resources, taken when the test instance is built.
 */
package com.calraria.app;

import static org.junit.Assert.assertEquals;

import android.R.attr;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void appStartsFromManifest() {
    var info = app.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (var field : type.getFields()) {
        int id = field.getInt(null);
        String name = "com.calraria.app:" + type.getSimpleName() + "/" + field.getName();
        // R fields cannot hold dots, so style names are compared with underscores turned back into
        // dots, e.g. field Theme_App_SplashScreen must resolve to style/Theme.App.SplashScreen.
        assertEquals(type == R.style.class ? name.replace('_', '.') : name, res.getResourceName(id));
        if (type == R.raw.class) {
          // Raw resources must be empty: the first read already hits end of stream.
          assertEquals(-1, res.openRawResource(id).read());
        } else if (type == R.drawable.class || type == R.mipmap.class) {
          // Drawables and mipmaps must decode to a bitmap one pixel wide.
          assertEquals(1, BitmapFactory.decodeStream(res.openRawResource(id)).getWidth());
        }
      }
    }
  }

  @Test
  public void themesSetTheirAttributes() {
    int[] attrs = {attr.windowBackground, attr.editTextBackground, attr.colorPrimary, attr.windowSplashScreenBackground,
        attr.windowSplashScreenAnimatedIcon};
    int[] values = {R.color.activityBackground, R.drawable.rn_edit_text_material, R.color.colorPrimary,
        R.color.splashscreen_background, R.drawable.splashscreen_logo};
    // Attributes are resolved through the splash theme, so values inherited from parents count; an
    // unset attribute yields the default 0.
    TypedArray theme = new ContextThemeWrapper(app, R.style.Theme_App_SplashScreen).obtainStyledAttributes(attrs);
    for (int i = 0; i < attrs.length; i++) {
      assertEquals(values[i], theme.getResourceId(i, 0));
    }
  }

  @Test
  public void valuesReadById() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // The colour comes back as a packed ARGB int, hence the opaque literal.
    assertEquals(0xFF023C69, res.getColor(R.color.colorPrimary, null));
  }
}
