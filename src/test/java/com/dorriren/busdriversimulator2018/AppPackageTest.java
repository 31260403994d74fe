/*
 * Robolectric tests check that the app's generated resources and merged manifest resolve to what
 * the code expects. Each test reads a different slice through the shared application context and
 * resources: resource ids, application label, icon, banner and theme, a signature-level
 * permission, a notification layout and raw sound, styled attributes, a text colour state list,
 * and formatted strings. No test depends on another, so they can run in any order.
 */
package com.dorriren.busdriversimulator2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppPackageTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its fields from the
     * application Robolectric sets up for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdInRNamesItsOwnResource() throws Exception {
        int count = 0;
        for (Class<?> type : R.class.getClasses()) {
            // Styleable members are int arrays and attribute indexes, not resource ids, so reading
            // them with getInt or resolving them as names would fail.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                // Each id must map back to package:type/name; for example, a drawable field
                // app_icon must resolve to packageName:drawable/app_icon.
                assertEquals(context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName(),
                        res.getResourceName(field.getInt(null)));
                count++;
            }
        }
        // The total counts every field in every nested R class except styleable, so adding or
        // removing any resource changes it.
        assertEquals(81, count);
    }

    @Test
    public void applicationShowsNameIconBannerAndTheme() {
        ApplicationInfo app = context.getApplicationInfo();
        assertEquals("busdriversimulator2018", app.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.drawable.app_banner, app.banner);
        assertEquals(R.style.UnityThemeSelector, app.theme);
        assertNotNull(context.getDrawable(R.drawable.unity_static_splash));
    }

    @Test
    public void pushPermissionIsDeclaredAtSignatureLevelAndRequested() throws Exception {
        String name = com.Company.ProductName.Manifest.permission.C2D_MESSAGE;
        // The constant from the other Manifest class must spell the same permission name as this
        // package's own.
        assertEquals(Manifest.permission.C2D_MESSAGE, name);
        PackageManager pm = context.getPackageManager();
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, pm.getPermissionInfo(name, 0).getProtection());
        // Without GET_PERMISSIONS, requestedPermissions is not filled in.
        String[] requested = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(requested).contains(name));
    }

    @Test
    public void oneSignalLayoutSoundAndIconsOpen() throws Exception {
        View root = LayoutInflater.from(context).inflate(R.layout.onesignal_bgimage_notif_layout, null);
        // findViewById also matches the view it is called on, so this checks that the inflated
        // root itself carries that id.
        assertEquals(root, root.findViewById(R.id.os_bgimage_notif_bgimage_align_layout));
        assertTrue(root.findViewById(R.id.os_bgimage_notif_bgimage) instanceof ImageView);
        assertTrue(root.findViewById(R.id.os_bgimage_notif_bgimage_right_aligned) instanceof ImageView);
        assertTrue(root.findViewById(R.id.os_bgimage_notif_title) instanceof TextView);
        assertTrue(root.findViewById(R.id.os_bgimage_notif_body) instanceof TextView);
        // read returns -1 only at end of stream, so this passes only if the raw sound holds at
        // least one byte.
        assertTrue(res.openRawResource(R.raw.notification).read() >= 0);
        assertNotNull(context.getDrawable(R.drawable.ic_stat_onesignal_default));
        assertNotNull(context.getDrawable(R.drawable.ic_onesignal_large_icon_default));
    }

    @Test
    public void signInButtonAttributesAndTextColoursResolve() {
        TypedArray button = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonSize, "icon_only").addAttribute(R.attr.colorScheme, "light")
                .addAttribute(R.attr.scopeUris, "email").build(), R.styleable.SignInButton);
        // The attribute set passes enum names, and the styled array returns their declared values;
        // here icon_only must be 2 and light must be 1.
        assertEquals(2, button.getInt(R.styleable.SignInButton_buttonSize, -1));
        assertEquals(1, button.getInt(R.styleable.SignInButton_colorScheme, -1));
        assertEquals("email", button.getString(R.styleable.SignInButton_scopeUris));
        TypedArray image = context.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width").addAttribute(R.attr.imageAspectRatio, "1.5")
                .addAttribute(R.attr.circleCrop, "true").build(), R.styleable.LoadingImageView);
        assertEquals(1, image.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        assertEquals(1.5f, image.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        assertTrue(image.getBoolean(R.styleable.LoadingImageView_circleCrop, false));

        ColorStateList text = context.getColorStateList(R.color.common_google_signin_btn_text_dark);
        int enabled = android.R.attr.state_enabled;
        // Negating a state means "not in that state", so the first row matches a disabled view.
        // getColorForState returns the first item that matches, so pressed and focused are paired
        // with enabled to reach their own colours. A plain enabled state skips both and gets the
        // default.
        int[][] states = {{-enabled}, {enabled, android.R.attr.state_pressed}, {enabled, android.R.attr.state_focused}, {enabled}};
        int[] colours = {R.color.common_google_signin_btn_text_dark_disabled, R.color.common_google_signin_btn_text_dark_pressed,
            R.color.common_google_signin_btn_text_dark_focused, R.color.common_google_signin_btn_text_dark_default};
        for (int i = 0; i < states.length; i++) {
            // Falling back to 0 means an unmatched state fails unless the expected colour is
            // itself 0.
            assertEquals(context.getColor(colours[i]), text.getColorForState(states[i], 0));
        }
    }

    @Test
    public void playServicesMessagesNameTheAppAndVersionIsACode() {
        String app = context.getString(R.string.app_name);
        for (int id : new int[] {R.string.common_google_play_services_install_text,
                R.string.common_google_play_services_update_text, R.string.common_google_play_services_enable_text}) {
            // The app name is passed as a format argument, so each message must contain a
            // placeholder that inserts it.
            assertTrue(context.getString(id, app).contains(app));
        }
        assertTrue(res.getInteger(R.integer.google_play_services_version) > 0);
    }
}
