package com.taltavik.gamemanager;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void arrangingAPolygonsVerticesLeavesItsEdgesForTheNextWalk() {
        // a chain 2-0-1 given out of order: the walk starts at the end with the smaller x
        float[][] vertices = {{5, 0}, {9, 0}, {1, 0}};
        float[][] edges = {{0, 1}, {2, 0}};
        float[][] ordered = {{1, 0}, {5, 0}, {9, 0}};

        assertArrayEquals(ordered, Utility.arrangeInOrder(vertices, edges));
        assertArrayEquals(new float[][]{{0, 1}, {2, 0}}, edges);
        assertArrayEquals(ordered, Utility.arrangeInOrder(vertices, edges));
        assertArrayEquals(ordered, (float[][]) Utility.arrangeInOrder2(vertices, edges).get("verts"));
        assertArrayEquals(new float[][]{{0, 1}, {2, 0}}, edges);
    }
}
