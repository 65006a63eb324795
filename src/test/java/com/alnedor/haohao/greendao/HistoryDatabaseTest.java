/*
 * Checks two greenDAO tables reached through DaoManager: browsing records in GuessLikeBean and
 * search words in SearchProductWords. The first test inserts product and shop records, reads them
 * back through a new session and deletes one. The second inserts a repeated word and reads the
 * words back with the DISTINCT query the search history uses.
 */
package com.alnedor.haohao.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;

import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.entity.SearchProductWords;
import com.alnedor.haohao.greendao.gen.DaoSession;
import com.alnedor.haohao.greendao.gen.GuessLikeBeanDao;
import com.alnedor.haohao.greendao.gen.SearchProductWordsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {

    @Test
    public void browsingRecordsAreStoredReadAndDeletedOneByOne() {
        GuessLikeBeanDao dao = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao();
        GuessLikeBean product = new GuessLikeBean();
        product.setHistoryProduct("345");
        product.setCurrentTime("20240101");
        product.setTime(20240101L);
        dao.insert(product);
        GuessLikeBean shop = new GuessLikeBean();
        shop.setHistoryShop("12");
        dao.insert(shop);
        // The same product viewed again the same day is a second row.
        GuessLikeBean again = new GuessLikeBean();
        again.setHistoryProduct("345");
        again.setTime(20240101L);
        dao.insert(again);

        // A fresh session reads from the table, not from cached objects.
        List<GuessLikeBean> rows = DaoManager.getInstance().getDaoMaster().newSession()
                .getGuessLikeBeanDao().queryBuilder().build().list();
        // Three rows, not two, because a repeated product is not merged. The indexed gets below
        // rely on rows coming back in insertion order.
        assertEquals(3, rows.size());
        // The value given to setHistoryProduct comes back through getProductId, and the value
        // given to setHistoryShop comes back through getShopId.
        assertEquals("345", rows.get(0).getProductId());
        assertEquals(20240101L, rows.get(0).getTime());
        assertEquals("12", rows.get(1).getShopId());
        // The shop record never set a time, so it reads back as 0.
        assertEquals(0L, rows.get(1).getTime());

        // MyStepActivity deletes single records of an old date.
        assertNotNull(rows.get(2).getId());
        // The row was read from the table, so it carries the id that the insert assigned, and the
        // delete goes by that id.
        dao.delete(rows.get(2));
        assertEquals(2, dao.queryBuilder().build().list().size());
    }

    @Test
    public void searchWordsAreListedOnceEach() {
        DaoSession session = DaoManager.getInstance().getDaoSession();
        SearchProductWordsDao dao = session.getSearchProductWordsDao();
        dao.insert(new SearchProductWords("kettle"));
        dao.insert(new SearchProductWords("kettle"));
        dao.insert(new SearchProductWords("cup"));

        // The query SearchActivity runs for the product search history.
        List<String> words = new ArrayList<String>();
        // The column name comes from the generated Properties, so the query follows the DAO's own
        // column mapping.
        Cursor c = session.getDatabase().rawQuery("SELECT DISTINCT " + SearchProductWordsDao.Properties.keyWords.columnName
                + " FROM SEARCH_PRODUCT_WORDS", null);
        try {
            while (c.moveToNext()) {
                words.add(c.getString(0));
            }
        } finally {
            // Closed in finally, so the cursor is released even if a read throws.
            c.close();
        }
        // Three inserts give two words, because the repeated kettle is listed once, in
        // first-insert order.
        assertEquals(2, words.size());
        assertEquals("kettle", words.get(0));
        assertEquals("cup", words.get(1));
    }
}
