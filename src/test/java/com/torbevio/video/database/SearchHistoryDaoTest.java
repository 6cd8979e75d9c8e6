/*
 * Robolectric test of the search history DAO: saving the same word twice keeps one entry, the list
 * is ordered newest first, and clearAll empties it.
 */
package com.torbevio.video.database;

import static org.junit.Assert.assertEquals;

import com.torbevio.video.model.SearchKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

	private static SearchKey key(String word, String time) {
		SearchKey key = new SearchKey();
		key.setSearch_key(word);
		key.setSearch_time(time);
		return key;
	}

	@Test
	public void savesKeysNewestFirstOnceEachAndClears() {
		SearchHistoryDao dao = SearchHistoryDao.getInstance(RuntimeEnvironment.getApplication());
		// Clearing first makes the counts below independent of any earlier rows.
		dao.clearAll();
		dao.save(key("海贼王", "1000"));
		dao.save(key("西游记", "2000"));
		// The repeat with time 3000 moves 海贼王 ahead of 西游记 (2000) and leaves two entries.
		dao.save(key("海贼王", "3000"));

		List<SearchKey> keys = dao.getAll();
		assertEquals(2, keys.size());
		assertEquals("海贼王", keys.get(0).getSearch_key());
		assertEquals("西游记", keys.get(1).getSearch_key());

		dao.clearAll();
		assertEquals(0, dao.getAll().size());
	}
}
