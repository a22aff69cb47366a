// Stand-in for AndEngine's SlideMenuAnimator: held by the MenuScene; items keep the positions the game gives them.
package org.andengine.entity.scene.menu.animator;

public class SlideMenuAnimator implements IMenuAnimator {
    public SlideMenuAnimator() {
    }
}
