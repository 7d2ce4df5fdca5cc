/*
 * Checks that each of the four market comparators gives a consistent order. It builds 200 items
 * from a seeded Random, about a quarter of them with empty values, sorts a shuffled copy with each
 * comparator, and compares every adjacent pair both ways.
 */
package com.briviza.mobile.weiquan.compator;

import static org.junit.Assert.assertTrue;

import com.briviza.mobile.weiquan.bean.MarketBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/** The four market orders over many items, some without a value. */
@RunWith(RobolectricTestRunner.class)
public class MarketComparatorTest {
	@Test
	public void sortsNeverBreak() {
		// Seed 7 gives the same items and shuffles on every run, so a failure repeats.
		Random random = new Random(7);
		List<MarketBean> items = new ArrayList<>();
		for (int i = 0; i < 200; i++) {
			// nextInt(4) == 0 gives an empty value about one time in four; otherwise a number from
			// 0 to 49 serves as both price and want-buy count.
			String value = random.nextInt(4) == 0 ? "" : String.valueOf(random.nextInt(50));
			// Items without a value also get an empty time; the others get a day from 01 to 28,
			// zero-padded by %02d.
			String time = value.isEmpty() ? "" : String.format("2026-11-%02d 10:00:00", 1 + random.nextInt(28));
			// The JSON uses unquoted keys and single quotes, which Gson's fromJson accepts because
			// it parses leniently.
			items.add(new Gson().fromJson("{c_price:'" + value + "',wantbuy_count:'" + value + "',add_time:'" + time + "'}", MarketBean.class));
		}
		for (Comparator<MarketBean> order : Arrays.asList(new MarketPriceAscComparator(), new MarketPriceDescComparator(),
				new MarketHotComparator(), new MarketDateComparator())) {
			List<MarketBean> sorted = new ArrayList<>(items);
			Collections.shuffle(sorted, random);
			// TimSort can throw IllegalArgumentException when a comparator breaks its contract, so
			// finishing the sort is part of the check.
			Collections.sort(sorted, order);
			for (int i = 1; i < sorted.size(); i++) {
				// Each neighbour pair must compare at most 0 forward and at least 0 backward; the
				// message names the comparator and the index.
				assertTrue(order + " at " + i, order.compare(sorted.get(i - 1), sorted.get(i)) <= 0
						&& order.compare(sorted.get(i), sorted.get(i - 1)) >= 0);
			}
		}
	}
}
