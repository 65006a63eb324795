package com.alnedor.haohao.ui.activity.my_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.activity.ActivityWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutOurActivityTest {

    @Test
    public void showsVersionAndOpensEachProtocolPage() {
        AboutOurActivity activity = Robolectric.setupActivity(AboutOurActivity.class);
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.layout_title_text)).getText().toString());
        assertEquals("1.0版本", ((TextView) activity.findViewById(R.id.versionCode)).getText().toString());

        int[] rows = {R.id.yinsi_url, R.id.ruanjia_url, R.id.tiaokuan_url};
        String[] pages = {"privacyStatement", "useProtocol", "serviceItem"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityWebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("http://operate.store.example/protocol/" + pages[i], started.getStringExtra("webUrl"));
        }
    }
}
