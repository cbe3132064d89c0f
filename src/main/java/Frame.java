/*
 * Base for drawable frames, with empty show, hide and focus hooks. The canvas-level paint draws
 * only when isVisible returns true, and here it returns false, so a subclass must override
 * isVisible before anything is drawn.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Frame {
    
    public int flags = 0;
    
    public abstract void paint(int x, int y, int width, int height, Graphics g);
    public void onShow(){}
    public void onHide(){}
    public void onFocusLost(){}
    protected void paintWithin(PaintContext ctx, BaseCanvas2 canvas, Item itemReference, int fx, int x, int fy, int y){
        
        if (itemReference != null) {
            // Shifts the item by the frame offset: with item.x 30, fx 10 and x 5, the item is
            // drawn at 25.
            itemReference.paintItem(ctx, fx, fy, 
                    itemReference.x - fx + x, 
                    itemReference.y - fy + y);
        }
        else{
            ctx.clip(0, 0, canvas.getWidth(), canvas.getCanvasHeight());
        }
    }
    
    public void paint(BaseCanvas2 canvas, Item itemReference, long time, PaintContext ctx){
        if (isVisible()){
            paintWithin(ctx, canvas, itemReference,0,0, 0, 0);
        }
    }

    public boolean isVisible() {
        return false;
    }
}
