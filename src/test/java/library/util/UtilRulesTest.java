package library.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import testutil.AppTest;

/** The rules the screens' checks stand on: the tap debounce and the phone-number checks. */
public class UtilRulesTest extends AppTest {

    @Test
    public void tapWithinIntervalIsDroppedAndDoesNotRestartIt() {
        ClickUtil.isFastClick(800); // a first tap
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertFalse(ClickUtil.isFastClick(800));
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertTrue(ClickUtil.isFastClick(800));
        // 900 ms after the tap let through, although only 400 ms after the dropped one
        ShadowSystemClock.advanceBy(Duration.ofMillis(400));
        assertFalse(ClickUtil.isFastDoubleClick(800));
    }

    @Test
    public void loginTakesOnlyMobileNumbersWhileContactAlsoTakesFixedLinesAndMail() {
        assertTrue(PhoneUtils.isPhoneNumber("13812345678"));
        assertFalse(PhoneUtils.isPhoneNumber("12812345678"));
        assertFalse(PhoneUtils.isPhoneNumber("1381234567"));
        assertFalse(PhoneUtils.isMobile("010-12345678"));
        assertTrue(PhoneUtils.isPhone("010-12345678"));
        assertTrue(PhoneUtils.isEmail("user@example.com"));
        assertFalse(PhoneUtils.isEmail("user@example"));
    }
}
