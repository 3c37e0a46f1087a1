package office.file.ui;

import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.content.*;
import android.os.Environment;
import com.weldator.office.reader.TestDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ScratchH4Test {
    static void dlg(String at) {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DLG " + at + ": " + (d == null ? null : shadowOf(d).getTitle() + " / " + shadowOf(d).getMessage() + " showing " + d.isShowing()));
    }
    @Test public void share() throws Exception {
        Application app = TestDevice.start();
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(app.getPackageManager());
        for (String action : new String[]{Intent.ACTION_SEND, Intent.ACTION_VIEW}) {
            ComponentName other = new ComponentName("com.example.other", "com.example.other." + action);
            IntentFilter filter = new IntentFilter(action);
            filter.addDataType("*/*");
            packages.addActivityIfNotPresent(other);
            packages.addIntentFilterForActivity(other, filter);
        }
        System.out.println("QUERY0 " + app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0));
        IntentFilter f2 = new IntentFilter(Intent.ACTION_SEND); f2.addDataType("text/plain");
        System.out.println("MATCH " + f2.match(app.getContentResolver(), new Intent(Intent.ACTION_SEND).setType("text/plain"), false, "x"));
        File file = ViewerKit.textFile("notes.txt", 100, null);
        OpenFileActivity v = ViewerKit.open(ViewerKit.viewerIntent(app, file, 0), 3).get();
        ViewerKit.tool(v, "Share");
        dlg("share");
        Intent i = shadowOf(v).getNextStartedActivity();
        System.out.println("STARTED " + i + " " + (i == null ? "" : i.getExtras()));
        System.out.println("QUERY " + app.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SEND).setType("text/plain"), 0));
    }
    @Test public void template() throws Exception {
        Application app = TestDevice.start();
        new File(Environment.getExternalStorageDirectory(), "Out").mkdirs();
        HomeLibActivity library = org.robolectric.Robolectric.buildActivity(HomeLibActivity.class).setup().get();
        android.widget.GridView grid = ViewerKit.findType(library.getWindow().getDecorView(), android.widget.GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = shadowOf(library).getNextStartedActivity();
        OpenFileActivity viewer = ViewerKit.open(intent, 1).get();
        ViewerKit.tool(viewer, "Save");
        System.out.println("PROPOSED " + ViewerKit.export(viewer, "Save", "Out", null, "Save"));
        dlg("template");
        System.out.println("FILES " + java.util.Arrays.toString(new File(Environment.getExternalStorageDirectory(), "Out").list()));
    }
}
