/*
 * Tests whether the boxes of two shapes, each shifted by its own offset, overlap on both axes;
 * only position, offset, getWidth and getHeight are used.
 */
package com.rennolix.granniac.game.util;

import org.anddev.andengine.entity.shape.Shape;

public class CollisionChecker {
    
    public static boolean checkCollision(final Shape rect1, final float obj1offsetX, final float obj1offsetY, 
            final Shape rect2, final float obj2offsetX, final float obj2offsetY) {
        final float rect1X = rect1.getX() + obj1offsetX;
        final float rect1Y = rect1.getY() + obj1offsetY;
        
        final float rect2X = rect2.getX() + obj2offsetX;
        final float rect2Y = rect2.getY() + obj2offsetY;
        
        boolean collision = true;
        
        // A box is ruled out only when it lies wholly to one side of the other, so edges that just
        // touch still count. For example, with rect1 at x 0 and width 10 and rect2 at x 10, the
        // test 10 < 10 is false, so a collision is reported.
        if(rect1X + rect1.getWidth() < rect2X) {
            collision = false;
        } else if(rect1X > rect2X + rect2.getWidth()) {
            collision = false;
        } else if(rect1Y + rect1.getHeight() < rect2Y) {
            collision = false;
        } else if(rect1Y > rect2Y + rect2.getHeight()) {
            collision = false;
        }
        
        return collision;
    }
    
}
