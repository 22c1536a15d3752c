/*
 * Tests a district picker built with district_type set to "all" and shown in a bare activity.
 * setUp registers a listener that keeps the last names and id list it receives, shows the picker
 * and runs the main looper past the delayed region load. choose sets the three wheels and presses
 * submit, and the asserts then read the kept values.
 */
package com.bigkoo.pickerview.districtchoose.view;

import android.app.Activity;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.districtchoose.lib.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import testutil.AppTest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The district picker over the bundled region list: the names and region ids it hands to its caller. */
public class DistrictPickerViewTest extends AppTest {

    private DistrictPickerView picker;
    private String names;
    private List<String> ids;

    @Before
    public void setUp() {
        Activity activity = launch(Activity.class);
        picker = new DistrictPickerView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.district_type, "all").build());
        activity.setContentView(picker);
        picker.setOnDistrictSelectListener(new DistrictPickerView.OnDistrictSelectListener() {
            @Override
            public void onDistrictNamesSelected(String n) {
                names = n;
            }

            @Override
            public void onDistrictIdsSelected(List<String> i) {
                ids = i;
            }
        });
        picker.show();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));   // the region list loads 100 ms after creation
    }

    /**
     * Wheel indexes count from 0 in region-list order. All three wheels are set before the click,
     * so the listener reports that exact trio.
     */
    private void choose(int province, int city, int district) {
        ((WheelView) picker.findViewById(R.id.province)).setCurrentItem(province);
        ((WheelView) picker.findViewById(R.id.city)).setCurrentItem(city);
        ((WheelView) picker.findViewById(R.id.district)).setCurrentItem(district);
        picker.findViewById(R.id.btnSubmit).performClick();
    }

    @Test
    public void submitGivesNamesAndRegionIdsOfTheChosenDistrict() {
        // Names come back joined by tabs, with one id for each wheel: province, city, district.
        choose(0, 0, 5);    // 北京市 / 北京城区 / 海淀区
        assertEquals("北京市\t北京城区\t海淀区", names);
        assertEquals(Arrays.asList("110000", "110100", "110108"), ids);
        // Submitting also dismisses the picker, which is why the second test shows it again before
        // choosing.
        assertFalse(picker.isShowing());
    }

    @Test
    public void hongKongIsProvinceAndCityAndACityWithoutDistrictsStandsForItself() {
        choose(31, 0, 1);   // 香港特别行政区 / 湾仔区
        assertEquals("香港特别行政区\t湾仔区", names);
        // The province row doubles as the city, so its id fills both the province and city slots
        // while its name appears only once.
        assertEquals(Arrays.asList("810000", "810000", "810002"), ids);

        picker.show();
        choose(2, 1, 0);    // 河北省 / 唐山市 (no district rows: the city stands in, with id "0")
        assertEquals("河北省\t唐山市", names);
        assertEquals(Arrays.asList("130000", "130200", "0"), ids);
    }
}
