/*
 * Opens the global menu on a running overlay and checks how it is painted, with native graphics so
 * drawing yields real pixels. The overlay is started from the launcher, the facade's OPENED
 * request is delivered to the service, and the menu view is then found among the overlay windows.
 * The list's entries are read by reflection to learn the selected entry's colour, which is
 * compared first with the container background and then with the drawn pixels under the icon.
 * tearDown destroys the overlay so no service outlives the test.
 */
package com.velvivia.drivemode.overlay2.framework.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.velvivia.drivemode.DriveModeApplication;
import com.velvivia.drivemode.LauncherSupport;
import com.velvivia.drivemode.OverlayWindows;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.overlay2.OverlayServiceFacade;
import com.velvivia.drivemode.overlay2.framework.entity.Menu;
import com.velvivia.drivemode.overlay2.framework.service.OverlayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The global menu as it is drawn: opened on the running overlay, it is painted in the selected
 * entry's colour, and that entry's icon in the middle of the list shows on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalMenuArtTest {

    private ServiceController<OverlayService> overlay;

    @After
    public void tearDown() {
        overlay.destroy();
    }

    @Test
    public void theSelectedEntryShowsOnTheOpenMenu() {
        Application app = RuntimeEnvironment.getApplication();
        overlay = LauncherSupport.startOverlayFromTheLauncher(app);
        OverlayServiceFacade facade = ((DriveModeApplication) app).getObjectGraph().get(OverlayServiceFacade.class);
        facade.setMainMenuState(OverlayServiceFacade.MainMenuState.OPENED);
        overlay.withIntent(LauncherSupport.nextOverlayIntent(app, "drivemode.overlay.setMainMenuState"))
                .startCommand(0, 2);
        LauncherSupport.idle();

        GlobalMenuView menu = OverlayWindows.findInWindows(app, GlobalMenuView.class);
        GlobalMenuListView list = menu.findViewById(R.id.global_menu_list);
        // The entry list is not exposed, so it is read from the list's private field.
        List<Menu> entries = ReflectionHelpers.getField(list, "menus");
        int background = ((ColorDrawable) menu.findViewById(R.id.global_menu_container).getBackground()).getColor();
        // The container background must be a ColorDrawable whose colour equals that of the entry
        // at the selected position.
        assertEquals(entries.get(list.getSelectedItemPosition()).getColor(app), background);

        View icon = list.getSelectedView().findViewById(R.id.menu_icon);
        Rect area = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        // Converts the icon's own bounds into the menu's coordinates, so the rectangle can index
        // the bitmap the menu is drawn into.
        menu.offsetDescendantRectToMyCoords(icon, area);
        Bitmap screen = Bitmap.createBitmap(menu.getWidth(), menu.getHeight(), Bitmap.Config.ARGB_8888);
        menu.draw(new Canvas(screen));
        int shown = 0;
        for (int y = area.top; y < area.bottom; y++) {
            for (int x = area.left; x < area.right; x++) {
                // A pixel counts as part of the icon when it differs from the menu colour in any
                // channel, alpha included.
                if (screen.getPixel(x, y) != background) {
                    shown++;
                }
            }
        }
        // More than a quarter of the icon's area must differ: a 48 by 48 icon, 2304 pixels, needs
        // at least 577.
        assertTrue("icon pixels off the menu colour: " + shown, shown > area.width() * area.height() / 4);
    }
}
