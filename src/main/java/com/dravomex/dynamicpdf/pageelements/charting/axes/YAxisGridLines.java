/*
 * Draws horizontal grid lines for a y axis across a plot area through a PageWriter. It supports
 * two mode values, 0 and 1. drawGridLines first fills unset style, color and interval from the
 * axis. It then spaces lines by the ratio of the axis interval to the grid interval, counting up
 * from a base line at the plot area's bottom. Positions that would fall on x axes at the plot
 * area's edges are skipped. In mode 1, positions that fall on major grid lines are skipped too.
 * Each drawing path finishes with one write_S call.
 */
package com.dravomex.dynamicpdf.pageelements.charting.axes;

import com.dravomex.dynamicpdf.LineStyle;
import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.charting.GridLines;
import com.dravomex.dynamicpdf.pageelements.charting.PlotArea;

public class YAxisGridLines extends GridLines {

    public YAxisGridLines() {
    }

    public YAxisGridLines(float f) {
        super(f);
    }

    /**
     * Fills only unset fields. A null style or color comes from the axis. A non-positive interval
     * becomes the axis interval for MAJOR, or half of it for MINOR; for example, an axis interval
     * of 10 gives a minor interval of 5.
     */
    private void applyDefaults(YAxis yaxis, GridLineMode gridlinemode) {
		String[] flags = XAxis.getControlFlags();
		if(lineStyle == null) lineStyle = yaxis.getLineStyle();
        if(color == null) color = yaxis.getLineColor();
        if(interval <= 0.0F && gridlinemode == GridLineMode.MAJOR) {
        	this.interval = yaxis.getIntervalValue();
        	if(flags != null) {
        		return;
        	}
        }

        if(interval <= 0.0F && gridlinemode == GridLineMode.MINOR) this.interval = yaxis.getIntervalValue() / 2.0F;
    }

    /**
     * Lines are tried while their index stays below i times linesPerInterval, minus the skips.
     * They are drawn only within (i - 1) interval lengths of baseY.
     */
    void drawGridLines(PageWriter output, PlotArea plotArea, YAxis yaxis, int i, GridLineMode mode){
        String[] flags = XAxis.getControlFlags();
    	applyDefaults(yaxis, mode);
        // For example, an axis interval of 10 and a grid interval of 5 give 2 lines per interval.
        // With an interval length of 40, the spacing is 20.
        float linesPerInterval = yaxis.getIntervalValue() / this.interval;
        float lineSpacing = yaxis.getIntervalLength() / linesPerInterval;
        // baseY is the plot area's y plus its height, minus startOffset interval lengths. Each
        // line is drawn at baseY minus its offset.
        float baseY = plotArea.getY() + plotArea.getHeight() - yaxis.getIntervalLength() * yaxis.getStartOffset();
        // When the style is none, the method returns without applying a style or stroking.
        if(getLineStyle() != LineStyle.getNone()) {
            applyStyle(output);
            int value = mode.getValue();
            int start = 0;
            int trailing;
            int skipTop;

     	   switch(value){
     	   	case 0:{
     		   	if(linesPerInterval > 1.0F) {
     		   		// This drops linesPerInterval - 1 positions at the top. For example, with 2
     		   		// lines per interval and i = 5, the index must stay below 10 - skipTop - 1.
     		   		trailing = (int)(linesPerInterval - 1.0F);
     		   	} else {
     		   		trailing = 0;
     		   	}
     		   	// skip lines that would lie on an x axis at the bottom or top of the plot area
     		   	if(yaxis.getStartOffset() == 0.0F){
     		   		start = plotArea.getXAxes().hasAxisAtBottom() ? 1 : 0;
     		   		// The top line is skipped only when the max value is an exact multiple of the
     		   		// interval, since only then does a line reach the top edge.
     		   		if(plotArea.getXAxes().hasAxisAtTop() && yaxis.getMaxValue() % yaxis.getIntervalValue() == 0.0F) {
     		   			skipTop = 1;
     		   		} else {
     		   			skipTop = 0;
     		   		}
     		   	} else {
     		   		skipTop = 0;
     		   		start = 0;
     		   	}
     		   int line = start;

     		   do {
     			   float index = line;
     			   if(!(index < i * linesPerInterval - skipTop - trailing)) {
     				   break;
     			   }

     			   float offset = index * lineSpacing;
     			   if(offset <= (i - 1) * yaxis.getIntervalLength()) {
     				   float x = plotArea.getX();
     				   float y = baseY - offset;
     				   drawLine(output, x, y, plotArea.getX() + plotArea.getWidth(), y);
     			   }

     			   line++;
     		   } while(flags != null);

     		   output.write_S();
     		   if(flags == null) {
     			   break;
     		   }
     		   return;
     	   }
     	   case 1:
     		   trailing = 0;
     		   skipTop = 0;
     		   break;
     	   default:
     		   return;
     	   }

     	   // trailing is 0 on this path, so lastSkip is linesPerInterval - 1 when that is above 1,
     	   // and otherwise 0.
     	   int lastSkip = linesPerInterval > 1.0F ? (int)(linesPerInterval - 1.0F) : trailing;
     	   float majorInterval;
     	   majorCheck: {
     		   // When major grid lines exist, both the first and the top positions are skipped.
     		   // Otherwise they are skipped only for x axes at the bottom or top, and only when
     		   // the start offset is zero.
     		   if(yaxis.getMajorGridLines() != null) {
     			   majorInterval = yaxis.getMajorGridLines().getInterval();
     			   if(flags != null) {
     				   start = 1;
     				   skipTop = 1;
     				   break majorCheck;
     			   }
     			   start = 1;
     			   skipTop = 1;
     		   } else {
     			   majorInterval = 0.0F;
     		   }

     		   if(yaxis.getStartOffset() == 0.0F) {
     			   if(plotArea.getXAxes().hasAxisAtBottom()) {
     				   start = 1;
     			   }

     			   if(plotArea.getXAxes().hasAxisAtTop()) {
     				   skipTop = 1;
     			   }
     		   }
     	   }

     	   do {
     		   float index = start;
     		   if(!(index < i * linesPerInterval - skipTop - lastSkip)) {
     			   break;
     		   }

     		   // For example, with a grid interval of 2 and a major interval of 10, index 5 gives
     		   // 10 % 10 == 0 and is skipped, while index 3 gives 6 and is drawn.
     		   float offset = lineSpacing * index;
     		   float lastLine = i - 1;
     		   drawn: {
     			   // minor lines are not drawn where a major line already is
     			   if(offset <= yaxis.getIntervalLength() * lastLine && majorInterval != 0.0F && getInterval() * index % majorInterval != 0.0F) {
     				   float x = plotArea.getX();
     				   float y = baseY - offset;
     				   drawLine(output, x, y, plotArea.getX() + plotArea.getWidth(), y);
     				   if(flags != null) {
     					   break drawn;
     				   }
     			   }

     			   // Without major grid lines, every in-range position is drawn.
     			   if(majorInterval == 0.0F && offset <= lastLine * yaxis.getIntervalLength()) {
     				   float x = plotArea.getX();
     				   float y = baseY - offset;
     				   drawLine(output, x, y, plotArea.getX() + plotArea.getWidth(), y);
     			   }
     		   }

     		   start++;
     	   } while(flags != null);

     	   output.write_S();
     	   return;
        }
    }
}
