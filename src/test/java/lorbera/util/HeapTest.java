/*
 * Checks that inserting a Heap at index 0 and at its current size builds the list a, b, c, d in
 * order.
 */
package lorbera.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class HeapTest {

	@Test
	void insertPutsTheElementAtThePositionAlsoAtTheEnd() {
		Heap<String> heap = new Heap<String>();
		heap.insert(0, "b");
		heap.insert(0, "a");
		heap.insert(2, "d");
		heap.insert(2, "c");
		assertEquals(List.of("a", "b", "c", "d"), heap);
	}
}
