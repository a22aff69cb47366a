// Stand-in for AndEngine's SlideMenuAnimator: the MenuScene takes it; items keep the positions the game gives them.
package org.andengine.entity.scene.menu.animator;

public class SlideMenuAnimator implements IMenuAnimator {
    public SlideMenuAnimator() {
    }
}
