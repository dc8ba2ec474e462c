/*
 * Drives an OpenGL view of the lash scheme: each public method pairs an animation on the view's
 * animation controller with a change to the scheme data held in the shared SchemeContainer.
 * Methods act on the row named by actual_row and, for most edits, on the division indices in
 * choice_div. Attribute edits (colour, ombre, thickness, volume, bend) follow one pattern:
 * configure anim and often anim1, register the indices, then apply the data change in anim's end
 * callback, where anim1 is started. Division removal waits for its animation before changing data,
 * while addDiv, setHeight and setWidth change the data before starting.
 */
package com.lorravia.eyelashesconstructor.constructor;

import android.content.Context;
import android.os.Vibrator;

import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.utils.Utils;

import java.util.ArrayList;

/**
 * Класс для отрисовки изображения схемы ресниц и выполнения анимаций измененеия ресниц
 *
 * Содержит методы для задания или удаления различного типа изменений цвет, загиб,
 * добавление или удаление изгиба или ресницы и другое
 * Каждый метод выполняет анимацию изменения видимого изображения.
 * Данный класс содержит объект {@link SchemeContainer} из которого берет информацию о расположении ресниц в схере
 * а также меняет эту информацию в дополненнии к изменению изображения
 */

public class SchemeVisualizer {
    /**
     * Created by initGL from the constructor; every method reaches the animations through it, so
     * it is set before any other call.
     */
    private MyGLSurfaceView gLView;
    /**
     * Shared with the view; holds scheme, the current row index actual_row and the selected
     * division indices choice_div that the methods read and change.
     */
    private final SchemeContainer schemeContainer;

    public SchemeVisualizer(Context context, SchemeContainer schemeContainer) {
        this.schemeContainer = schemeContainer;

        initGL(context);
    }

    /**
     * The choice action vibrates the device for 20 ms; the vibrator service is looked up on each
     * call rather than kept.
     */
    private void initGL(Context context) {
        gLView = new MyGLSurfaceView(context, schemeContainer);

        gLView.setChoiceAction(() -> {
            Vibrator v = (Vibrator) context.
                    getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(20);
        });
    }

    public MyGLSurfaceView getGLView() {
        return gLView;
    }


    /**
     * Stops any running animation, then blocks in waitAnimation until the removal animation is
     * done; only after that is the division removed from the scheme, so the animated index still
     * points at the division being removed.
     */
    public void removeDiv(int index) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(-1, -1, -1, "all"); // удаление ресниц
        gLView.animations.getAnim().setIndex(index);
        gLView.animations.getAnim().start();
        gLView.animations.waitAnimation();
        schemeContainer.scheme.removeDiv(schemeContainer.actual_row, index);
    }

    /**
     * Same order as the single-index version, for several indices at once; the selection is
     * cleared afterwards because its indices referred to divisions that were just removed.
     */
    public void removeDiv(ArrayList<Integer> index) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(-1, -1, -1, "all"); // удаление ресниц
        gLView.animations.getAnim().setIndex(index);
        gLView.animations.getAnim().start();
        gLView.animations.waitAnimation();
        schemeContainer.scheme.removeDiv(schemeContainer.actual_row, index);
        schemeContainer.choice_div.clear();
    }


    /**
     * Unlike removal, the division is inserted into the scheme before the animation starts,
     * passing 1 and new_lengh, and the view is redrawn from the scheme by reShow when the
     * animation ends.
     */
    public void addDiv(int index, int new_lengh) {
        gLView.animations.setAnim(1, 1, 1, "all");
        schemeContainer.scheme.addDiv(schemeContainer.actual_row, index, 1, new_lengh);
        gLView.animations.getAnim().setIndex(index);
        gLView.animations.getAnim().OnEndEvent(() -> {
            gLView.reShow();
        });
        gLView.animations.getAnim().start();
    }


    public void setHeight(int index, float length) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(1, 1, 0, "length");

        // The old height is captured before it is overwritten below; for example a division at 8
        // set to 10 records 8 as the start length, then stores 10.
        gLView.animations.getAnim().set_start_length(index, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).height);

        schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).height = length;

        gLView.animations.getAnim().setIndex(index);
        gLView.animations.getAnim().OnEndEvent(() -> {
            gLView.reShow();
        });
        gLView.animations.getAnim().start();
    }


    /**
     * Only divisions that currently have a colour are animated and, at the end, cleared; others in
     * the selection are left as they are. The caller's onEnd runs after reShow, so it sees the
     * redrawn scheme.
     */
    public void removeColor(EventHandler onEnd) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(0, -1, 0, "color"); // удаление цвета
        gLView.animations.getAnim().setHalfDuration();

        for (int choice_div_item : schemeContainer.choice_div)
            if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).hasColor)
                gLView.animations.getAnim().setIndex(choice_div_item);

        // choice_div and each division's hasColor are read again here, when the animation ends,
        // not when it was started.
        gLView.animations.getAnim().OnEndEvent(() -> {
            for (int choice_div_item : schemeContainer.choice_div)
                if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).hasColor)
                    schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).removeColor();

            gLView.reShow();
            onEnd.execute();
        });
        gLView.animations.getAnim().start();
    }

    /**
     * Two half-length animations in sequence: anim runs first, the colour is written to the scheme
     * when it ends, then anim1 runs and reShow follows it.
     */
    public void setColor(int choice) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(0, -1, 0, "color"); // установка цвета
        gLView.animations.getAnim().setHalfDuration();

        gLView.animations.setAnim1(0, 1, 0, "color"); // установка цвета
        gLView.animations.getAnim1().setHalfDuration();

        // An out-of-range choice, such as -1 or DIVISION_COLORS.length, registers no indices and
        // changes no colour, yet both animations are still started.
        if (choice >= 0 && choice < ObjectsConstants.DIVISION_COLORS.length) {
            for (int choice_div_item : schemeContainer.choice_div) {
                gLView.animations.getAnim().setIndex(choice_div_item);
                gLView.animations.getAnim1().setIndex(choice_div_item);
            }
        }

        gLView.animations.getAnim().OnEndEvent(() -> {
            if (choice >= 0 && choice < ObjectsConstants.DIVISION_COLORS.length) {
                for (int choice_div_item : schemeContainer.choice_div) {
                    // The palette entry is converted by Utils.hex2Rgb before it is stored on the
                    // division.
                    schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).setColor(Utils.hex2Rgb(ObjectsConstants.DIVISION_COLORS[choice]));
                }
            }

            gLView.animations.getAnim1().OnEndEvent(() -> {
                gLView.reShow();
            });
            gLView.animations.getAnim1().start();
        });

        gLView.animations.getAnim().start();
    }

    /**
     * Same two-step sequence as setColor, but sets the ombre flag on every selected division with
     * no range check.
     */
    public void setOmbre(boolean set) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(0, -1, 0, "color"); // установка цвета
        gLView.animations.getAnim().setHalfDuration();

        gLView.animations.setAnim1(0, 1, 0, "color"); // установка цвета
        gLView.animations.getAnim1().setHalfDuration();

        for (int choice_div_item : schemeContainer.choice_div) {
            gLView.animations.getAnim().setIndex(choice_div_item);
            gLView.animations.getAnim1().setIndex(choice_div_item);
        }

        gLView.animations.getAnim().OnEndEvent(() -> {
            for (int choice_div_item : schemeContainer.choice_div) {
                schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).ombre = set;
            }

            gLView.animations.getAnim1().OnEndEvent(() -> {
                gLView.reShow();
            });
            gLView.animations.getAnim1().start();
        });

        gLView.animations.getAnim().start();
    }


    /**
     * choice is 1-based: 1 selects THICKNESS_OPTIONS[0]; the string is resolved here, so the end
     * callback stores a value fixed at call time.
     */
    public void setThickness(int choice) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(0, -1, 0, "thickness"); // установка толщины
        gLView.animations.getAnim().setHalfDuration();

        gLView.animations.setAnim1(0, 1, 0, "thickness"); // установка толщины
        gLView.animations.getAnim1().setHalfDuration();


        String thickness = ObjectsConstants.THICKNESS_OPTIONS[choice - 1];

        for (int choice_div_item : schemeContainer.choice_div) {
            gLView.animations.getAnim().setIndex(choice_div_item);
            gLView.animations.getAnim1().setIndex(choice_div_item);
        }

        gLView.animations.getAnim().OnEndEvent(() -> {
            for (int choice_div_item : schemeContainer.choice_div) {
                schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).setThickness(thickness);
            }
            // anim1 starts only after the thickness is stored, and no reShow is attached to it
            // here.
            gLView.animations.getAnim1().start();
        });
        gLView.animations.getAnim().start();
    }

    /**
     * Animates and clears only divisions whose hasThickness is set; both checks run over
     * choice_div as it is at that moment.
     */
    public void removeThickness() {
        gLView.animations.setAnim(0, -1, 0, "thickness"); // удаление толщины
        gLView.animations.getAnim().setHalfDuration();

        for (int choice_div_item : schemeContainer.choice_div)
            if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).hasThickness)
                gLView.animations.getAnim().setIndex(choice_div_item);

        gLView.animations.getAnim().OnEndEvent(() -> {
            for (int choice_div_item : schemeContainer.choice_div) {
                if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).hasThickness)
                    schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).removeThickness();
            }
        });
        gLView.animations.getAnim().start();
    }


    /**
     * Same 1-based lookup as setThickness, into VOLUME_OPTIONS; the value is stored with setD when
     * the first animation ends.
     */
    public void setVolume(int choice) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(0, -1, 0, "volume"); // установка объема
        gLView.animations.getAnim().setHalfDuration();

        gLView.animations.setAnim1(0, 1, 0, "volume"); // установка объема
        gLView.animations.getAnim1().setHalfDuration();

        String volume = ObjectsConstants.VOLUME_OPTIONS[choice - 1];

        for (int choice_div_item : schemeContainer.choice_div) {
            gLView.animations.getAnim().setIndex(choice_div_item);
            gLView.animations.getAnim1().setIndex(choice_div_item);
        }
        gLView.animations.getAnim().OnEndEvent(() -> {
            for (int choice_div_item : schemeContainer.choice_div) {
                schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).setD(volume);
            }
            gLView.animations.getAnim1().start();
        });
        gLView.animations.getAnim().start();
    }

    /**
     * Only divisions with hasD are animated and then cleared with removeD.
     */
    public void removeVolume() {
        gLView.animations.setAnim(0, -1, 0, "volume"); // удаление объема
        gLView.animations.getAnim().setHalfDuration();

        for (int choice_div_item : schemeContainer.choice_div) {
            if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).hasD) {
                gLView.animations.getAnim().setIndex(choice_div_item);
            }
        }

        gLView.animations.getAnim().OnEndEvent(() -> {
            for (int choice_div_item : schemeContainer.choice_div) {
                if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).hasD) {
                    schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).removeD();
                }
            }
        });
        gLView.animations.getAnim().start();
    }

    /**
     * Acts on the first selected division only, so choice_div must hold at least one index; get(0)
     * throws on an empty list.
     */
    public void setWidth(float width) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(0, 0, 1, ""); // установка ширины

        gLView.animations.getAnim().setIndex(schemeContainer.choice_div.get(0).intValue()); // сохраняем ресницу индекс

        // The current width is recorded as the start before the new width is written, as setHeight
        // does for height.
        gLView.animations.getAnim().set_start_width(schemeContainer.choice_div.get(0).intValue(), schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(schemeContainer.choice_div.get(0).intValue()).width);
        schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(schemeContainer.choice_div.get(0).intValue()).width = width;

        gLView.animations.getAnim().OnEndEvent(() -> {
            gLView.reShow();
        });
        gLView.animations.getAnim().start();
    }

    /**
     * Same sequence as setColor, storing the bend string on every selected division between the
     * two animations.
     */
    public void setBend(String bend) {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(0, -1, 0, "bend");
        gLView.animations.getAnim().setHalfDuration();

        gLView.animations.setAnim1(0, 1, 0, "bend"); // установка изгиба
        gLView.animations.getAnim1().setHalfDuration();

        for (int choice_div_item : schemeContainer.choice_div) {
            gLView.animations.getAnim().setIndex(choice_div_item);
            gLView.animations.getAnim1().setIndex(choice_div_item);
        }

        gLView.animations.getAnim().OnEndEvent(() -> {
            for (int choice_div_item : schemeContainer.choice_div) {
                schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).setBend(bend);
            }
            gLView.animations.getAnim1().OnEndEvent(() -> {
                gLView.reShow();
            });
            gLView.animations.getAnim1().start();
        });
        gLView.animations.getAnim().start();
    }

    /**
     * Only divisions with hasBend are animated and cleared; reShow runs after the data change in
     * the same callback.
     */
    public void removeBend() {
        gLView.animations.stopAnimation();
        gLView.animations.setAnim(0, -1, 0, "bend"); // удаление изгиба
        gLView.animations.getAnim().setHalfDuration();

        for (int choice_div_item : schemeContainer.choice_div)
            if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).hasBend)
                gLView.animations.getAnim().setIndex(choice_div_item);

        gLView.animations.getAnim().OnEndEvent(() -> {
            for (int choice_div_item : schemeContainer.choice_div) {
                if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).hasBend)
                    schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(choice_div_item).removeBend();
            }

            gLView.reShow();
        });
        gLView.animations.getAnim().start();
    }
}
