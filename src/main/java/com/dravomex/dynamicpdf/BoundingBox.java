package com.dravomex.dynamicpdf;

import com.dravomex.dynamicpdf.io.PageWriter;
import com.dravomex.dynamicpdf.pageelements.Cell;
import com.dravomex.dynamicpdf.pageelements.Cell2;
import com.dravomex.dynamicpdf.pageelements.CellGeometry;
import com.dravomex.dynamicpdf.pageelements.CellGeometry2;
import com.dravomex.dynamicpdf.pageelements.Circle;
import com.dravomex.dynamicpdf.pageelements.FormattedTextArea;
import com.dravomex.dynamicpdf.pageelements.Image;
import com.dravomex.dynamicpdf.pageelements.Label;
import com.dravomex.dynamicpdf.pageelements.Line;
import com.dravomex.dynamicpdf.pageelements.Link;
import com.dravomex.dynamicpdf.pageelements.Note;
import com.dravomex.dynamicpdf.pageelements.Path;
import com.dravomex.dynamicpdf.pageelements.Rectangle;
import com.dravomex.dynamicpdf.pageelements.Row;
import com.dravomex.dynamicpdf.pageelements.Row2;
import com.dravomex.dynamicpdf.pageelements.Table;
import com.dravomex.dynamicpdf.pageelements.TaggablePageElement;
import com.dravomex.dynamicpdf.pageelements.TextArea;
import com.dravomex.dynamicpdf.pageelements.barcoding.BarCode;
import com.dravomex.dynamicpdf.pageelements.charting.Chart;
import com.dravomex.dynamicpdf.pageelements.forms.FormElement;

import java.util.Arrays;

/**
 * Wrapper placed around each element to define the bounding box.
 */
public class BoundingBox {
    
    private float box[];
    private static byte[] nameBytes = {};
    
    /**
     * Default constructor.
     */
    BoundingBox(){
        
    }
    
    /**
     * <p> 
     *      The constructor for the <i>BoundingBox</i> class. The paramters 
     *      define the lowerleft x, lowerleft y, upperright x and upperright y
     *      coordinates of the box.
     * </p>
     * 
     * @param llx - The x coordinate of the bottom left of the box.
     * @param lly - The y coordinate of the bottom left of the box.
     * @param urx - The x coordinate of the top right of the box.
     * @param ury - The y coordinate of the top right of the box.
     */
    public BoundingBox(float llx,float lly,float urx, float ury){
        box = new float[]{llx,lly,urx,ury};
    }
    
    /**
     * Accepts the page per which to apply the coordinates of the box along
     * with its dimension and rotation angle and calculates the appropriate 
     * box values.
     * 
     * @param p The Page used to plot the box. 
     * @param x The x coordinate of the origin.
     * @param y The y coordinate of the origin.
     * @param width The width of the box.
     * @param height The height of the box.
     * @param angle The rotation of the box.
     */
    public BoundingBox(Page p, float x, float y, float width, float height,
            float angle){
        box = computeBox(p.getDimensions(),x,y,width,height,angle);
    }
    
    private float[] computeBox(PageDimensions dims,float x, float y, 
            float width, float height,float angle){        
        float coordX[] = new float[4];
        float coordY[] = new float[4];
        coordX[0] = x;
        coordY[0] = y;        
        double r = (angle/180)*(float)Math.PI;        
        coordX[1] = width*(float)Math.cos(r)+x;
        coordY[1] = width*(float)Math.sin(r)+y;                
        coordX[2] = width*(float)Math.cos(r)+x - 
                height*(float)Math.sin(r);
        coordY[2] = width*(float)Math.sin(r)+y + 
                height*(float)Math.cos(r);                
        coordX[3] = x - height*(float)Math.sin(r);
        coordY[3] = height*(float)Math.cos(r)+y;                
        Arrays.sort(coordX);
        Arrays.sort(coordY);
        float[] retVal = new float[]{
            dims.getLeftMargin() + coordX[0],
            dims.getHeight() - dims.getTopMargin() - coordY[3],
            dims.getLeftMargin() + coordX[3] ,
            dims.getHeight() - dims.getTopMargin() - coordY[0]
        };
        return retVal;
    }
    
    private float[] cell2EdgeBox(PageWriter pWriter,Cell2 cell, CellGeometry2 geometry){
        return new float[]{
            pWriter.getDimensions().getEdge().getLeft(),
            pWriter.getDimensions().getEdge().getBottom(),
            pWriter.getDimensions().getEdge().getRight(),
            pWriter.getDimensions().getEdge().getTop()
        };
    }        
    
    private float[] cellEdgeBox(PageWriter pWriter,Cell cell, CellGeometry geometry){
        return new float[]{
            pWriter.getDimensions().getEdge().getLeft(),
            pWriter.getDimensions().getEdge().getBottom(),
            pWriter.getDimensions().getEdge().getRight(),
            pWriter.getDimensions().getEdge().getTop()
        };
    }            
        
    private float[] row2Box(PageWriter pWriter, Row2 row, CellGeometry2 geometry){
        return computeBox(pWriter.getPage().getDimensions(),geometry.getX(),
                geometry.getY(),geometry.getTable().getWidth(),
                row.getActualRowHeight(),geometry.getTable().getAngle());
    }
        
    private float[] rowBox(PageWriter pWriter, Row row, CellGeometry geometry){
        return computeBox(pWriter.getPage().getDimensions(),geometry.getX(),
                geometry.getY(),geometry.getTable().getWidth(),
                row.getActualRowHeight(),geometry.getTable().getAngle());
    }
    
    private float[] elementBox(PageWriter pWriter,TaggablePageElement pageElement){
        switch(pageElement.getTypeId()){                
            case 48:
                Table table = (Table)pageElement;
                return computeBox(pWriter.getPage().getDimensions(),
                        table.getX(), table.getY(), table.getVisibleWidth(), 
                        table.getVisibleHeight(), table.getAngle());
            case 32:
                BarCode barCode = (BarCode)pageElement;
                return computeBox(pWriter.getPage().getDimensions(),
                        barCode.getX(), barCode.getY(), barCode.getSymbolWidth(),
                        barCode.getHeight(),barCode.getAngle());
            case 50:
                Path path = (Path)pageElement;
                return path.getBoundingBox(pWriter,path.getX(),path.getY());
            case 54:
                Line line = (Line)pageElement;                
                return new float[]{
                    pWriter.getDimensions().getLeftMargin() + line.getX1(),
                    pWriter.getDimensions().getHeight() - 
                            pWriter.getDimensions().getTopMargin() - line.getY2(),
                    pWriter.getDimensions().getLeftMargin() + line.getX2(),
                    pWriter.getDimensions().getHeight() - 
                            pWriter.getDimensions().getTopMargin() - line.getY1()
                };                                
            case 65:
                TextArea textArea = (TextArea)pageElement;
                return computeBox(pWriter.getPage().getDimensions(),
                        textArea.getX(),textArea.getY(),
                        textArea.getWidth(),
                        textArea.getLines().size() * textArea.getLeading(),
                        textArea.getAngle());
            case 66:
                Label label = (Label)pageElement;
                return computeBox(pWriter.getPage().getDimensions(),
                        label.getX(),label.getY(),
                        label.getWidth(),
                        label.getLines().size() * label.getLines().getLeading(),
                        label.getAngle());
            case 68:
                Chart chart = (Chart)pageElement;
                return computeBox(pWriter.getPage().getDimensions(),
                        chart.getX(),chart.getY(),
                        chart.getWidth(),
                        chart.getHeight(),
                        chart.getAngle());
            case 49:
                Rectangle rect = (Rectangle) pageElement;                                
                return computeBox(pWriter.getPage().getDimensions(),
                        rect.getX(),rect.getY(),
                        rect.getWidth(),
                        rect.getHeight(),
                        rect.getAngle());
            case 56:
                Circle circle = (Circle) pageElement;                                
                return new float[]{
                    pWriter.getDimensions().getLeftMargin() + 
                            circle.getX() - circle.getRadiusX(),
                    pWriter.getDimensions().getHeight() - 
                            pWriter.getDimensions().getTopMargin() -
                            circle.getY() - circle.getRadiusY(),
                    pWriter.getDimensions().getLeftMargin() + 
                            circle.getX() + circle.getRadiusX(),
                    pWriter.getDimensions().getHeight() - 
                            pWriter.getDimensions().getTopMargin() -
                            circle.getY() + circle.getRadiusY(),
                };
            case 64:
                FormElement elem = (FormElement)pageElement;
                return computeBox(pWriter.getPage().getDimensions(),
                        elem.getX(), elem.getY(), elem.getWidth(),
                        elem.getHeight(), 0f);
            case 55:
                Image img = (Image)pageElement;                
                return computeBox(pWriter.getPage().getDimensions(),
                        img.getX(),img.getY(),
                        img.getWidth(),
                        img.getHeight(),
                        img.getAngle());                
            case 53:
                Link link = (Link)pageElement;                
                return computeBox(pWriter.getPage().getDimensions(),
                        link.getX(),link.getY(),
                        link.getWidth(),
                        link.getHeight(), 0f);              
            case 52:
                Note note = (Note)pageElement;
                return computeBox(pWriter.getPage().getDimensions(),
                        note.getX(),note.getY(),
                        note.getWidth(),
                        note.getHeight(),0f);                
            case 67:
                FormattedTextArea tea = (FormattedTextArea)pageElement;
                return computeBox(pWriter.getPage().getDimensions(),
                        tea.getX(),tea.getY(),
                        tea.getWidth(),
                        tea.getHeight(),
                        tea.getAngle());
            default:
                return null;
        }
    }
    
    /**
     * Writes the box values of the element to the page writer.
     * 
     * @param pWriter The <code>PageWriter</code> object used for writing the
     *      box.
     * @param pageElement The element whose dimensions need to be 
     *      considered in figuring out the bounding box.
     * @param row The <code>Row2</code> object whose dimensions need to be 
     *      considered in figuring out the bounding box of the element.
     * @param cell The <code>Cell2</code> object whose dimensions need to be 
     *      considered in figuring out the bounding box of the element.
     * @param geometry The geometry of the cell.
     */
    public void writeBox(PageWriter pWriter, TaggablePageElement pageElement,
            Row2 row, Cell2 cell, CellGeometry2 geometry){
        int flag = Enums.getBranchFlag();
        float[] b = box;
        computed: {
            if(b==null){
                if(pageElement!=null){
                    b = elementBox(pWriter,pageElement);    
                    if(flag != 0) break computed;
                }
                if(row!=null){
                    b = row2Box(pWriter,row,geometry);
                    if(flag == 0)
                        b = cell2EdgeBox(pWriter,cell,geometry);
                }else{
                    b = cell2EdgeBox(pWriter,cell,geometry);    
                }
            }
        }
        pWriter.writeName(nameBytes);
        pWriter.writeArrayStart();
        pWriter.writeNumber(b[0]);
        pWriter.writeSpace();
        pWriter.writeNumber(b[1]);
        pWriter.writeSpace();
        pWriter.writeNumber(b[2]);
        pWriter.writeSpace();
        pWriter.writeNumber(b[3]);
        pWriter.writeArrayEnd();
    }
    
    /**
     * Writes the box values of the element to the page writer.
     * 
     * @param pWriter The <code>PageWriter</code> object used for writing the
     *      box.
     * @param pageElement The element whose dimensions need to be 
     *      considered in figuring out the bounding box.
     * @param row The <code>Row</code> object whose dimensions need to be 
     *      considered in figuring out the bounding box of the element.
     * @param cell The <code>Cell</code> object whose dimensions need to be 
     *      considered in figuring out the bounding box of the element.
     * @param geometry The geometry of the cell.
     */
    public void writeBox(PageWriter pWriter, TaggablePageElement pageElement,
            Row row, Cell cell, CellGeometry geometry){
            int flag = Enums.getBranchFlag();
            float[] b = box;
            computed: {
                if(b==null){
                    if(pageElement!=null){
                        b = elementBox(pWriter,pageElement);
                        if(flag != 0) break computed;
                    }
                    if(row!=null){
                        b = rowBox(pWriter,row,geometry);
                        if(flag == 0)
                            b = cellEdgeBox(pWriter,cell,geometry);
                    }else{
                        b = cellEdgeBox(pWriter,cell,geometry);    
                    }
                }
            }
            pWriter.writeName(nameBytes);
            pWriter.writeArrayStart();
            pWriter.writeNumber(b[0]);
            pWriter.writeSpace();
            pWriter.writeNumber(b[1]);
            pWriter.writeSpace();
            pWriter.writeNumber(b[2]);
            pWriter.writeSpace();
            pWriter.writeNumber(b[3]);
            pWriter.writeArrayEnd();
    }
    
    /**
     * <p> 
     *      Set the boundary box of the element.
     * </p>
     *
     * @param box - The boundary box of the element.
     */
    public void setBox(float box[]){
        this.box = box;
    }
    
    /**
     * <p> 
     *      Gets the boundary box of the element.
     * </p>
     *
     * @return The bounding box of the element.
     */
    public float[] getBox(){
        return box;
    }
    
    /**
     * <p> 
     *      Sets the bounding box for the element. 
     * </p>
     * 
     * @param llx The x coordinate of the lower left corner of the bounding box.
     * @param lly The y coordinate of the lower left corner of the bounding box.
     * @param urx The x coordinate of the upper right corner of the bounding box.
     * @param ury The y coordinate of the upper right corner of the bounding box.
     */
    public void setBBox(float llx, float lly, float urx, float ury){
        box = new float[]{llx,lly,urx,ury};
    }
}
