package com.dravomex.dynamicpdf.pageelements;

import com.dravomex.dynamicpdf.PageDimensions;
import com.dravomex.dynamicpdf.io.PageWriter;

/**
 * A path of straight lines from its start point (x, y) through the given points.
 */
public class Path extends TaggablePageElement {
    private final float x;
    private final float y;
    private final float[] points;

    /**
     * @param points the x and y of each further point, in turn
     */
    public Path(float x, float y, float[] points) {
        this.x = x;
        this.y = y;
        // The array is kept, not copied, so later changes to it change the path.
        this.points = points;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /**
     * The box around the path starting at (x, y), in the writer's page coordinates: left, bottom, right, top.
     */
    public float[] getBoundingBox(PageWriter writer, float x, float y) {
        // The start point passed in, not the stored one, seeds the box.
        float minX = x;
        float maxX = x;
        float minY = y;
        float maxY = y;
        // Points are read in x, y pairs, and an odd last value has no y and is skipped. With no
        // points the box is just the start point.
        for (int i = 0; i + 1 < points.length; i += 2) {
            minX = Math.min(minX, points[i]);
            maxX = Math.max(maxX, points[i]);
            minY = Math.min(minY, points[i + 1]);
            maxY = Math.max(maxY, points[i + 1]);
        }
        PageDimensions dimensions = writer.getDimensions();
        float top = dimensions.getHeight() - dimensions.getTopMargin();
        // Y grows down in the input and up in the result. With page height 792 and top margin 36,
        // path y from 10 to 110 gives bottom 646 and top 746.
        return new float[] {dimensions.getLeftMargin() + minX, top - maxY, dimensions.getLeftMargin() + maxX,
                top - minY};
    }

    @Override
    public int getTypeId() {
        return 50;
    }
}
