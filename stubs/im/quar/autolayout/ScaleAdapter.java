// Outside library (AutoLayout, screen-size adaptation of layouts written in design pixels; served
// by no registry): its ScaleAdapter, which may adjust each scaled value for the screen.
package im.quar.autolayout;

public interface ScaleAdapter {
    float adapt(float value, int screenWidth, int screenHeight);
}
