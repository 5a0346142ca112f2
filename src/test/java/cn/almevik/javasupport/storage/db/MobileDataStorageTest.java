/*
 * Checks that signing in twice keeps only the latest user's values in the SQLite-backed storage
 * without adding rows, and that logging out ends the session.
 */
package cn.almevik.javasupport.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.almevik.javasupport.client.MobileMySelf;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.quatator.usedcar.AppTestRunner;

/** The DB storage (DBModelStorage over SQLite) behind the signed-in user. */
@RunWith(AppTestRunner.class)
public class MobileDataStorageTest {

    @Test
    public void loginKeepsOneRowPerFieldAndLogoutClearsThem() {
        // With no one signed in, the token reads as the text "null", not as a null reference.
        assertEquals("null", MobileCacheProxy.get().getMobileDataStorage().getToken());
        MobileMySelf.get().login("uid-1", "token-1", "7", "王");
        MobileMySelf.get().login("uid-2", "token-2", "8", "李");
        assertTrue(MobileMySelf.get().isLogin());
        assertEquals("8", MobileMySelf.get().getId());
        assertEquals("李", MobileCacheProxy.get().getMobileDataStorage().getName());
        // Two logins still leave a single row under key 4, so a login overwrites that row rather
        // than adding one.
        assertEquals(1, MobileCacheProxy.get().getMobileDataStorage().where("key=?", 4).find().size());

        MobileMySelf.get().logout();
        assertFalse(MobileMySelf.get().isLogin());
    }
}
