/*
 * Moves a sprite over time in 22.10 fixed point, with one update per tick. Type 0 slides in a
 * straight line to a target and stops there. Type 3 drifts vertically while swaying sideways along
 * a sine, cycles animation frames and wraps back down after leaving the top. start must be called
 * before update so the steps and fixed positions are set, and draw then paints the current frame
 * at the integer position.
 */
import javax.microedition.lcdui.Graphics;

public final class Tween {
    // positions in 22.10 fixed point
    public int fixedX;
    public int fixedY;
    public int startFixedX;
    public int startFixedY;
    public int targetFixedX;
    public int targetFixedY;
    public int x;
    public int y;
    public int stepX;
    public int stepY;
    public int swayAmplitude;
    public int frameInterval;
    public int swaySpeed;
    public int frameCount;
    public int type;
    public int frame;
    public boolean finished;
    public Sprite[] sprites;
    public int duration;
    public int tick = 0;

    public Tween(int type) {
        super();
        this.type = type;
    }

    public final void reset() {
        this.y = 0;
        this.x = 0;
        this.stepY = 0;
        this.stepX = 0;
        this.frame = 0;
        this.finished = false;
        this.frameCount = 0;
        this.tick = 0;
    }

    public final void setSprite(Sprite sprite) {
        // This gives only one entry, so frame must stay 0; a type-3 tween with frameCount above 1
        // needs sprites filled with that many entries instead.
        this.sprites = new Sprite[] {sprite};
    }

    public final void start(int startX, int startY, int targetX, int targetY, int duration, int frameCount) {
        this.reset();
        this.x = startX;
        this.y = startY;
        this.startFixedX = this.fixedX = startX << 10;
        this.startFixedY = this.fixedY = startY << 10;
        switch(this.type) {
            case 0: {
                // straight move to the target
                this.targetFixedX = targetX << 10;
                this.targetFixedY = targetY << 10;
                // The step per tick is truncated. Moving from x 0 to 100 in 30 ticks gives 102400
                // / 30 = 3413, which reaches 102390 after 30 ticks, so the 31st update clamps to
                // the target and finishes. A duration of 0 throws ArithmeticException.
                this.stepX = (this.targetFixedX - this.startFixedX) / duration;
                this.stepY = (this.targetFixedY - this.startFixedY) / duration;
                break;
            }
            case 3: {
                // vertical drift with sideways sway and frame animation
                this.targetFixedX = targetX << 10;
                this.targetFixedY = targetY << 10;
                // 15360 is 15 in 22.10 form.
                this.swayAmplitude = 15360;
                this.frameInterval = GameScreen.randomInt(30) + 10;
                this.frame = GameScreen.randomInt(frameCount);
                this.swaySpeed = (5 + GameScreen.randomInt(3) * 5) * (GameScreen.randomInt(2) == 1 ? -1 : 1);
                // tick is 0 after reset, so this angle is 0.
                int angle = -this.swaySpeed * this.tick;
                this.stepX = GameScreen.fixedMul(this.swayAmplitude, GameScreen.sin(angle));
                // Addition binds before the shift, so this is (fixedX + stepX) >> 10.
                this.x = this.fixedX + this.stepX >> 10;
                this.stepY = (this.targetFixedY - this.startFixedY) / duration;
                break;
            }
            default: {
                break;
            }
        }

        this.frameCount = frameCount;
        this.duration = duration;
    }

    public final void update() {
        if(this.finished) {
            return;
        }

        switch(this.type) {
            case 0: {
                this.fixedX += this.stepX;
                if((this.stepX < 0) && (this.fixedX < this.targetFixedX) || (this.stepX > 0) && (this.fixedX > this.targetFixedX)) {
                    this.fixedX = this.targetFixedX;
                }

                this.fixedY += this.stepY;
                if((this.stepY < 0) && (this.fixedY < this.targetFixedY) || (this.stepY > 0) && (this.fixedY > this.targetFixedY)) {
                    this.fixedY = this.targetFixedY;
                }

                if((this.fixedX == this.targetFixedX) && this.fixedY == this.targetFixedY) {
                    this.finished = true;
                    this.fixedX = this.targetFixedX;
                    this.fixedY = this.targetFixedY;
                }

                this.x = this.fixedX >> 10;
                this.y = this.fixedY >> 10;
                break;
            }
            case 3: {
                this.fixedY += this.stepY;
                // This parses as ((-swaySpeed) * tick) % 360, so the angle stays within -359 to
                // 359 and may be negative.
                int angle = -this.swaySpeed * this.tick % 360;
                this.stepX = GameScreen.fixedMul(this.swayAmplitude, GameScreen.sin(angle));
                // tick is 0 on the first update, so the frame advances straight away.
                if(this.tick % this.frameInterval == 0) {
                    ++this.frame;
                    if(this.frame >= this.frameCount) {
                        this.frame = 0;
                    }
                }

                this.x = this.fixedX + this.stepX >> 10;
                this.y = this.fixedY >> 10;
                // past the top edge: wrap back below the screen
                if(this.y < 0 - this.sprites[0].height) {
                    // The subtraction binds before the shift, so the sprite restarts with its top
                    // at y = 128 - height and fixedX is left unchanged.
                    this.fixedY = 128 - this.sprites[0].height << 10;
                }

                // tick is checked before it is incremented, so the tween runs duration + 1 updates
                // before finishing. Type 3 never moves toward its target and ends only by time.
                if(this.tick >= this.duration) {
                    this.finished = true;
                }
                break;
            }
            default: {
                break;
            }
        }

        ++this.tick;
    }

    public final void draw(Graphics graphics) {
        this.sprites[this.frame].draw(graphics, this.x, this.y);
    }
}
