/*
 * Checks the preference helper against the key pool: values are stored and read back per pool
 * class and field, a name that is not a field of the class is refused, and serialized objects come
 * back whole. AppTestRunner gives each test a sandbox of its own, so no stored value carries over
 * from one test to the next.
 */
package cn.almevik.androidsupport.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quatator.usedcar.SPKeyPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The preference keys that the app's start registers (MyApplication: SPKeyPool). */
@RunWith(AppTestRunner.class)
public class SPUtilsTest {

    @Test
    public void valuesAreKeptUnderTheirPoolClassAndField() {
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, "13800000001");
        SPUtils.put(SPKeyPool.Howie.class, SPKeyPool.Howie.TOKEN_TIME, 42L);
        assertEquals("13800000001", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, ""));
        assertEquals(42L, SPUtils.getLong(SPKeyPool.Howie.class, SPKeyPool.Howie.TOKEN_TIME, 0));
        // The test expects the stored key to be the pool class's full name, a dot, then the field
        // name.
        assertTrue(SPUtils.getAll().containsKey(SPKeyPool.Howie.class.getName() + ".PHONE"));

        SPUtils.remove(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE);
        assertFalse(SPUtils.contain(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE));
        // Once the key is removed it is absent, and the caller's default comes back.
        assertEquals("none", SPUtils.getString(SPKeyPool.Howie.class, SPKeyPool.Howie.PHONE, "none"));
    }

    @Test
    public void aNameThatIsNoFieldOfThePoolClassIsRefused() {
        try {
            SPUtils.put(SPKeyPool.Howie.class, "NOT_A_KEY", "x");
            fail();
        } catch (RuntimeException expected) {
            // The refusal is a RuntimeException whose message names the refused field.
            assertTrue(expected.getMessage().contains("NOT_A_KEY"));
        }
    }

    @Test
    public void serializedValuesComeBackWholeAndAreNullWhenAbsent() throws Exception {
        assertNull(SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.MARKET_INFO));
        // A non-ASCII element checks that text survives the serialized round trip.
        SPUtils.putSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.MARKET_INFO, new ArrayList<>(Arrays.asList("a", "市场")));
        assertEquals(Arrays.asList("a", "市场"), SPUtils.getSerialize(SPKeyPool.Howie.class, SPKeyPool.Howie.MARKET_INFO));
    }
}
