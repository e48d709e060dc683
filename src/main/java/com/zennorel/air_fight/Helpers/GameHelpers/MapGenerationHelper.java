/*
 * Builds a vertically stacked game map out of image tiles and scatters objects such as mines,
 * ruins, bushes and cars over them. generationMap keeps asking getElementMap for the next tile
 * until the stack is taller than the layout. getElementMap picks each tile index from the previous
 * one so that pieces spanning several tiles continue, and setElementMap creates the ImageView one
 * tile above the last and records that tile's slot array. For each slot of the new tile,
 * getAdditionalElementMap may add an object, whose final position is set only in a one-shot layout
 * callback once its size is known. The caller owns the lists passed in; arrayPosition, imageViews
 * and arrayNumberElementsMap must stay in step, with one entry per tile.
 */
package com.zennorel.air_fight.Helpers.GameHelpers;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zennorel.air_fight.Helpers.Values.Constants;
import com.zennorel.air_fight.Helpers.Values.Images;

import java.util.ArrayList;

/**
 * The fields keep their values across generationMap calls, so the spacing counter and the falling
 * elevation carry on from where the previous call stopped.
 */
public class MapGenerationHelper {
    /**
     * Used to construct the ImageView of every tile and object.
     */
    private final Context context;
    /**
     * x is the left edge of every tile. width and height are overwritten by each layout callback
     * with the size of the view being placed, and are read only inside that same callback.
     * pauseGeneration spaces out mines and cars.
     */
    private int x, y, width, height, pauseGeneration;
    /**
     * It is post-decremented once per created object, so the first object gets 1000 and the next
     * 999, and earlier objects draw above later ones.
     */
    private int numberElevation = 1000;// высота (elevation) для каждого следующего дополнительного элемента, уменьшается с каждым

    public MapGenerationHelper(Context context) {
        this.context = context;

    }

    /**
     * Tiles go into fLMapElements and objects into fLAdditionalMapElements, and both are cast to
     * FrameLayout, so any other view type throws ClassCastException. The tile width is
     * widthMainLayout.
     */
    public void generationMap(int widthMainLayout, int heightMainLayout, ArrayList<int[]> arrayPosition, ArrayList<ImageView> imageViews, ArrayList<ImageView> addImageViews, ArrayList<Integer> arrayNumberElementsMap, View fLMapElements, View fLAdditionalMapElements, int numberMap) {
        // Each tile is a third of the layout width tall; with a 1080 px wide layout, tiles are 360
        // px. This local shadows the height field.
        int height = widthMainLayout / 3; // высота каждого элемента
        // The list size includes tiles from earlier calls. Starting from an empty list with 360 px
        // tiles and a 1920 px layout, the loop continues while size-2 ≤ 5, so it stops at 8 tiles,
        // although 6 already cover the height.
        while ((imageViews.size() - 2) * (height) <= heightMainLayout) {
            ((FrameLayout) fLMapElements).addView(getElementMap(widthMainLayout, heightMainLayout, arrayPosition, imageViews, arrayNumberElementsMap, numberMap, height));
            // Runs once per slot of the tile just added. Its slot array is the last one in
            // arrayPosition, and its view is the last in imageViews, whose index is passed as
            // numberCell.
            for (int i = 0; i < arrayPosition.get(arrayPosition.size() - 1).length; i++) {
                // On map 10 a mine is tried in each slot with a 1 in 10 chance, because
                // (int)(random*10) is 0 only for random below 0.1. When that roll fails, the else
                // branch adds nothing, because its test requires a map other than 10.
                if (numberMap == 10 && (int) (Math.random() * 10) < 1)//если на карте есть мины и сгенерировалось число, которое меньше 1
                    ((FrameLayout) fLAdditionalMapElements).addView(getAdditionalElementMap(widthMainLayout, heightMainLayout, arrayPosition, imageViews, addImageViews, numberMap, i, imageViews.size() - 1));// то отображается мина
                else {
                    // Other maps try an object with a 3 in 5 chance, because (int)(random*5) is 0,
                    // 1 or 2 for random below 0.6. getAdditionalElementMap still checks whether
                    // the slot is free, and it returns a view in either case.
                    if (numberMap != 10 && (int) (Math.random() * 5) < 3)//анлогично с остальными картами
                        ((FrameLayout) fLAdditionalMapElements).addView(getAdditionalElementMap(widthMainLayout, heightMainLayout, arrayPosition, imageViews, addImageViews, numberMap, i, imageViews.size() - 1));
                }
            }
        }
    }

    // данный метод возвращает одну ячейку карты в зависимости от стороны карты и сгенерированным разветвления
    private ImageView getElementMap(int widthOfTheMap, int heightMap, ArrayList<int[]> arrayPosition, ArrayList<ImageView> imageViews, ArrayList<Integer> arrayNumberElementsMap, int numberMap, int heightElement) {
        // Each case appends one index for the new tile to arrayNumberElementsMap, usually chosen
        // from the previous index. A non-empty arrayPosition is the test that a previous tile
        // exists.
        switch (numberMap) {
            case 0:
                // (int)(random*13) yields 0 to 12.
                if (arrayPosition.size() > 0)
                    switch (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1)) {
                        case 9:// данное число обозначает что предыдущий элемент карты — правый край кусочка дороги, поэтому далее всегда генерируется левая
                        case 10:
                        case 11:
                        case 12:
                            // The chain runs: one of 9 to 12, then 17, then 18, then one of 13 to
                            // 16, after which the default rule applies again.
                            arrayNumberElementsMap.add(17);
                            break;
                        case 17://данное число обозначает, что предыдущий элемент карты — левый край кусочка дороги, поэтому далее всегда генерируется правая
                            arrayNumberElementsMap.add(18);
                            break;
                        case 18:
                            // Math.random()*4+13 gives 13 to 16. These fall into the default case
                            // next, so generation returns to the plain range 0 to 12.
                            arrayNumberElementsMap.add((int) (Math.random() * 4 + 13));// разветвление или ровная дорога
                            break;
                        default:
                            // Indices 13 to 18 are never picked here; they come only from the
                            // chain above.
                            arrayNumberElementsMap.add((int) (Math.random() * 13));// обычное рандомное число

                    }
                else
                    arrayNumberElementsMap.add((int) (Math.random() * 13));//если позиция (массив) равен 0, то генерируем рандомное число для ячейки
                break;
            case 1:
            case 9:
            case 4:
            case 11:
                // These maps have no adjacency rule: any index from 0 to the row length minus 1
                // may follow any tile.
                arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));
                break;

            case 10:
                // After tile 4 the next tile is forced to 0; otherwise any index of the row may
                // follow.
                if (arrayPosition.size() > 0)
                    if (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) != 4)
                        arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));
                    else
                        arrayNumberElementsMap.add(0);// на месте элемента с минами добавляем нулевой элемент этой карты
                else
                    arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));
                break;
            case 5:
                // After tile 8 or 9, only 0 to 7 may follow, so neither 8, 9 nor any higher index
                // sits directly above them.
                if (arrayPosition.size() > 0)
                    if (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) != 8 && arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) != 9)
                        arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));
                    else
                        arrayNumberElementsMap.add((int) (Math.random() * 8));
                else
                    arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));

                break;
            case 3:
                // After tile 8, the last index of the row is excluded: random times length-1 gives
                // 0 to length-2.
                if (arrayPosition.size() > 0)
                    if (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) != 8)
                        arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));
                    else
                        arrayNumberElementsMap.add((int) (Math.random() * (Images.getElementsMaps()[numberMap].length - 1)));
                else
                    arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));
                break;
            case 6:
                // Tiles 0 to 10 are always followed by one of 11 to 15 (random*5+11), so two of
                // them never stack directly; after 11 or above, any index may follow.
                if (arrayPosition.size() > 0)
                    switch (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1)) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10://индексы в диапозоте [ 0  ;  10 ] означают элементы дороги
                            arrayNumberElementsMap.add((int) (Math.random() * 5 + 11)); // запасные
                            break;
                        default:
                            arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));// что на них не похоже — то нарандомное число
                            break;
                    }
                else
                    arrayNumberElementsMap.add((int) (Math.random() * Images.getElementsMaps()[numberMap].length));
                break;

            case 7:
            case 8:
                // Tiles 9 to 14 and the closing tiles 23 to 25 are followed by 0, while 20, 21 and
                // 22 are followed by 23, 24 and 25 respectively. The default picks 0 to 22, so 23
                // to 25 appear only as the second tile after 20 to 22.
                if (arrayPosition.size() > 0)
                    switch (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1)) {
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                            arrayNumberElementsMap.add(0);
                            break;
                        case 20:
                            arrayNumberElementsMap.add(23);
                            break;
                        case 21:
                            arrayNumberElementsMap.add(24);
                            break;
                        case 22:
                            arrayNumberElementsMap.add(25);
                            break;
                        case 23://если предыдущий элемент слева
                        case 24://предыдущий элемент по центру
                        case 25://предыдущий элемент справа
                            arrayNumberElementsMap.add(0);
                            break;
                        default:
                            arrayNumberElementsMap.add((int) (Math.random() * 23));
                            break;
                    }
                else
                    arrayNumberElementsMap.add((int) (Math.random() * 23));
                break;
            case 12:
                // Map 12 moves between straight road 0–4, borders 131–136 and three road bands:
                // left 5–52, centre 53–91 and right 92–130. From straight road or a closing border
                // 134–136, (int)(random*3)==2 holds with a 1 in 3 chance and opens a band through
                // 131–133; otherwise straight road continues.
                if (arrayPosition.size() > 0)
                    switch (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1)) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:// ровная дорога
                            if ((int) (Math.random() * 3) == 2)
                                arrayNumberElementsMap.add((int) (Math.random() * 3 + 131));// граница
                            else
                                arrayNumberElementsMap.add((int) (Math.random() * 5));// анлогично
                            break;

                        case 134:
                        case 135:
                        case 136:
                            if ((int) (Math.random() * 3) == 2)
                                arrayNumberElementsMap.add((int) (Math.random() * 3 + 131));// граница
                            else
                                arrayNumberElementsMap.add((int) (Math.random() * 5));// анлогично
                            break;
                        case 131://если предыдущий элемент левя
                            // random*48+5 gives 5 to 52, the whole left band.
                            arrayNumberElementsMap.add((int) (Math.random() * 48 + 5));
                            break;
                        case 132://предыдущий элемент по центру
                            // random*39+53 gives 53 to 91, the centre band.
                            arrayNumberElementsMap.add((int) (Math.random() * 39 + 53));
                            break;
                        case 133://предыдущий элемент справа
                            // random*39+92 gives 92 to 130, the right band.
                            arrayNumberElementsMap.add((int) (Math.random() * 39 + 92));
                            break;
                        default:
                            // Inside a band, each step closes it with a 1 in 3 chance using that
                            // band's own border 134, 135 or 136, which then leads back to straight
                            // road or a new opening; otherwise another tile of the same band
                            // follows. For example: 131, 17, 40, 134, 2.
                            if (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) >= 5 && arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) < 53)//если левая дорога
                                if ((int) (Math.random() * 3) == 2)
                                    arrayNumberElementsMap.add((134));// граница
                                else
                                    arrayNumberElementsMap.add((int) (Math.random() * 48 + 5));// дорога левая

                            else if (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) >= 53 && arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) < 92)
                                if ((int) (Math.random() * 3) == 2)
                                    arrayNumberElementsMap.add(135);// граница
                                else
                                    arrayNumberElementsMap.add((int) (Math.random() * 39 + 53));// дорога центральная

                            else if (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) >= 92 && arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1) < 131)//если правая дорога
                                if ((int) (Math.random() * 3) == 2)
                                    arrayNumberElementsMap.add(136);// граница
                                else
                                    arrayNumberElementsMap.add((int) (Math.random() * 39 + 92));//  дорога правая

                            break;
                    }
                else
                    arrayNumberElementsMap.add((int) (Math.random() * 5));// ровная дорога
                break;
            case 2:
                // Map 2 forms pairs: a tile in 15–21 is followed by one in 36–42, 22–24 by 43–45,
                // 25 by 46, 26–28 by 47–49, and 29–35 by 50–56. The default picks 0 to 34, so 36
                // to 56 appear only as the second tile of a pair.
                if (arrayPosition.size() > 0)
                    switch (arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1)) {
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                            arrayNumberElementsMap.add((int) (Math.random() * 7 + 36));
                            break;
                        case 22:
                        case 23:
                        case 24:
                            arrayNumberElementsMap.add((int) (Math.random() * 3 + 43));
                            break;
                        case 25:
                            arrayNumberElementsMap.add(46);
                            break;
                        case 26:
                        case 27:
                        case 28:
                            arrayNumberElementsMap.add((int) (Math.random() * 3 + 47));
                            break;
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            arrayNumberElementsMap.add((int) (Math.random() * 7 + 50));
                            break;
                        default:
                            arrayNumberElementsMap.add((int) (Math.random() * 35));
                            break;
                    }
                else
                    arrayNumberElementsMap.add((int) (Math.random() * 35));
                break;
        }
        // The index just appended selects both the image and the slot array. setElementMap appends
        // the view, so the last element of imageViews is the new tile.
        setElementMap(widthOfTheMap, heightMap, arrayPosition, imageViews, numberMap, arrayNumberElementsMap.get(arrayNumberElementsMap.size() - 1), heightElement);
        return imageViews.get(imageViews.size() - 1);
    }

    //здесь создаётся новый элемент карты (ImageView), который ставится над предыдущим
    // и добавляется в список imageViews
    private void setElementMap(int width, int height, ArrayList<int[]> arrayPosition, ArrayList<ImageView> imageViews, int numberMap, int numberElementMap, int heightElementMap) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(Images.getElementsMaps()[numberMap][numberElementMap]);
        // All tiles share the left edge from the field x and span the full width passed in.
        imageView.setX(x);
        // The first tile's bottom sits on the bottom of the area: Y = height - heightElementMap,
        // for example 1920 - 360 = 1560. Each later tile is exactly one tile height above the
        // previous one (1200, 840, and so on), reaching negative Y above the visible top.
        if (imageViews.size() > 0)
            imageView.setY(imageViews.get(arrayPosition.size() - 1).getY() - heightElementMap);
        else
            imageView.setY(height - heightElementMap);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, heightElementMap));
        // Stores the per-slot array for this tile type. getAdditionalElementMap treats a value of
        // 1 in a slot as room for an object.
        arrayPosition.add(Constants.POSITIONS_FOR_SHIPS_AND_TURRET[numberMap][numberElementMap]);
        imageViews.add(imageView);
    }


    /**
     * Slot centres come from (2*slot+1)/6 of the width, so slots 0, 1 and 2 sit at one sixth, one
     * half and five sixths. The view is always elevated, stored and returned. It stays an empty
     * ImageView when the slot is not free or numberMap has no case here. X and Y are set only in a
     * layout callback, after the caller has added the view to a layout.
     */
    private ImageView getAdditionalElementMap(int widthOfTheMap, int heightMap, ArrayList<int[]> arrayPosition, ArrayList<ImageView> imageViews, ArrayList<ImageView> imageViewsAdditional, int numberMap, int slot, int numberCell) {
        // A one-element array, so that the anonymous listeners below can read the index chosen in
        // this method.
        final int[] numberAdditionalElementMap = new int[1];
        ImageView newImage = new ImageView(context);
        // Wrap content lets the view take its drawable's size, which the callbacks read to centre
        // or align it.
        newImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        switch (numberMap) {
            case 0:
            case 1:
            case 2:
                // Maps 0 to 2 share object row 0.
                if (arrayPosition.get(arrayPosition.size() - 1)[slot] == 1)// проверка свободно ли место для текущей стороны
                {
                    // For the centre slot, random*(length-2)+2 gives 2 to length-1, so the mine
                    // (0) and ruins (1) appear only in side slots.
                    if (slot == 0 || slot == 2)// по краям — любой объект, в центре — только объекты с индексами 2 и более
                        numberAdditionalElementMap[0] = (int) (Math.random() * Images.getAdditionalElementsMap()[0].length);
                    else
                        numberAdditionalElementMap[0] = (int) (Math.random() * (Images.getAdditionalElementsMap()[0].length - 2) + 2);
                    newImage.setImageResource(Images.getAdditionalElementsMap()[0][numberAdditionalElementMap[0]]);
                    // The position depends on the measured size, which exists only after layout,
                    // hence the global layout listener.
                    newImage.getViewTreeObserver().

                            addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Removing the listener first makes the callback one-shot, so
                                    // later layout passes do not move the object again.
                                    newImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    // Kept in the shared fields and used only within this
                                    // callback, before another callback can overwrite them.
                                    width = newImage.getWidth();
                                    height = newImage.getHeight();
                                    switch (numberAdditionalElementMap[0]) {
                                        case 0://Мина
                                            // The counter is decremented when an object is created
                                            // (below) but tested and reset here, at layout. Every
                                            // creation that precedes a layout pass has already
                                            // decremented it before any of these callbacks runs.
                                            if (pauseGeneration <= 0) {
                                                // With 1080 px, the slot centre is 180 for slot 0
                                                // and 900 for slot 2. The mine is centred there,
                                                // then shifted outward by up to half its width: left
                                                // for slot 0, right otherwise.
                                                if (slot == 0)
                                                    newImage.setX((float) (widthOfTheMap * (slot * 2 + 1) / 6 - (width / 2) - Math.random() * width / 2));
                                                else
                                                    newImage.setX((float) (widthOfTheMap * (slot * 2 + 1) / 6 - (width / 2) + Math.random() * width / 2));
                                                // Aligns the object's bottom with the bottom of its
                                                // tile: tile Y plus tile height minus object height.
                                                newImage.setY(imageViews.get(numberCell).getY() -
                                                        height + imageViews.get(numberCell).getHeight());

                                                // Slot 0 gets a rotation of 0 and slot 2 gets 180,
                                                // which mirrors the sprite on the right side.
                                                newImage.setRotationY(slot * 90);
                                                // After a mine is shown, the counter has to run down
                                                // through further creations before another mine or
                                                // car is shown.
                                                pauseGeneration = 4;
                                            } else
                                                newImage.setY(heightMap + dpToPx(100));
                                            break;
                                        case 1:// Руины
                                            if (slot == 0) {// с левой стороны
                                                // Ruins are pushed outward from the slot centre by
                                                // 50 dp plus up to a third of their width. For
                                                // example, a width of 300 px at density 3 gives 150
                                                // to 250 px.
                                                newImage.setX((float) (widthOfTheMap * (slot * 2 + 1) / 6 - (width / 2) - (Math.random() * width / 3 + dpToPx(50))));
                                            } else// с правой
                                                newImage.setX((float) (widthOfTheMap * (slot * 2 + 1) / 6 - (width / 2) + (Math.random() * width / 3 + dpToPx(50))));
                                            newImage.setY(imageViews.get(numberCell).getY() -
                                                    height + imageViews.get(numberCell).getHeight());
                                            newImage.setRotationY(slot * 90);// разворот объекта в зависимости от стороны
                                            break;
                                        default:
                                            // (int)(random*2) is 0 or 1, giving a rotation of 0 or
                                            // 180, which is a random horizontal mirror.
                                            newImage.setRotationY((int) (Math.random() * 2) * 360 / 2);// рандомный поворот объекта
                                            // widthOfTheMap/6 is truncated before the
                                            // multiplication, unlike in the mine formula. The
                                            // offset is -30 dp plus 0 to 59 dp, which is roughly
                                            // ±30 dp around the slot centre.
                                            newImage.setX(widthOfTheMap / 6 * (slot * 2 + 1) - (width / 2) - dpToPx(30) + dpToPx((int) (Math.random() * 60)));
                                            // Centres the object vertically on its tile.
                                            newImage.setY(imageViews.get(numberCell).getY() + (imageViews.get(numberCell).getHeight() / 2) - (height / 2));
                                            break;
                                    }
                                }
                            });
                    // Decrements for every object created in a free slot on these maps, not only
                    // for mines.
                    pauseGeneration--;
                }
                break;
            case 3:
            case 5:
            case 6:// Кусты и пень
                // Maps 3, 5 and 6 use row 1. They have no special object and do not touch
                // pauseGeneration.
                if (arrayPosition.get(arrayPosition.size() - 1)[slot] == 1) {
                    numberAdditionalElementMap[0] = (int) (Math.random() * Images.getAdditionalElementsMap()[1].length);
                    newImage.setImageResource(Images.getAdditionalElementsMap()[1][numberAdditionalElementMap[0]]);

                    newImage.getViewTreeObserver().

                            addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    newImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    width = newImage.getWidth(); // Ширина объекта
                                    height = newImage.getHeight();// Высота объекта
                                    newImage.setRotationY((int) (Math.random() * 2) * 360 / 2);// рандомный поворот объекта
                                    // X comes from the full screen width in pixels rather than
                                    // widthOfTheMap, so slot centres line up with the tiles only
                                    // when the tiles span the screen.
                                    newImage.setX(Resources.getSystem().getDisplayMetrics().widthPixels / 6 * (slot * 2 + 1) - (width / 2) - dpToPx(30) + dpToPx((int) (Math.random() * 60)));
                                    newImage.setY(imageViews.get(numberCell).getY() + (imageViews.get(numberCell).getHeight() / 2) - (height / 2));

                                }
                            });

                }
                break;
            case 12:
            case 9:
            case 11:// Кусты и машина
                // Maps 9, 11 and 12 use row 2, whose index 0 is handled as the car.
                if (arrayPosition.get(arrayPosition.size() - 1)[slot] == 1) {
                    numberAdditionalElementMap[0] = (int) (Math.random() * Images.getAdditionalElementsMap()[2].length);
                    newImage.setImageResource(Images.getAdditionalElementsMap()[2][numberAdditionalElementMap[0]]);

                    newImage.getViewTreeObserver().

                            addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    newImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    width = newImage.getWidth(); // Ширина объекта
                                    height = newImage.getHeight();// Высота объекта

                                    switch (numberAdditionalElementMap[0]) {
                                        case 0:// машина
                                            // Same spacing test as for the mine, but here
                                            // pauseGeneration is not reset; only a placed mine
                                            // sets it back to 4.
                                            if (pauseGeneration <= 0) {
                                                // The left slot shifts left by up to half the car's
                                                // width, the right slot shifts right, and the centre
                                                // slot sits exactly on its centre.
                                                if (slot == 0)//если на левой стороне
                                                    newImage.setX((float) (Resources.getSystem().getDisplayMetrics().widthPixels * (slot * 2 + 1) / 6 - (width / 2) - Math.random() * width / 2));
                                                else if (slot == 2) {//если то же самое на правой стороне
                                                    newImage.setX((float) (Resources.getSystem().getDisplayMetrics().widthPixels * (slot * 2 + 1) / 6 - (width / 2) + Math.random() * width / 2));
                                                } else//центральная сторона
                                                    newImage.setX(Resources.getSystem().getDisplayMetrics().widthPixels * (slot * 2 + 1) / 6 - (width / 2));
                                                newImage.setY(imageViews.get(numberCell).getY() -
                                                        height + imageViews.get(numberCell).getHeight());
                                                newImage.setRotationY((int) (Math.random() * 2) * 360 / 2);
                                            } else
                                                newImage.setY(Resources.getSystem().getDisplayMetrics().heightPixels + dpToPx(100));
                                            break;
                                        default:
                                            newImage.setRotationY((int) (Math.random() * 2) * 360 / 2);// рандомный поворот объекта
                                            newImage.setX(Resources.getSystem().getDisplayMetrics().widthPixels / 6 * (slot * 2 + 1) - (width / 2) - dpToPx(30) + dpToPx((int) (Math.random() * 60)));
                                            newImage.setY(imageViews.get(numberCell).getY() + (imageViews.get(numberCell).getHeight() / 2) - (height / 2));
                                            break;
                                    }
                                }
                            });
                    // Counts down for every object created in a free slot on these maps.
                    pauseGeneration--;
                }
                break;
            // Map 10 skips the free-slot check, so a mine can land in any slot, including the
            // centre. It always uses image 0 of row 2 and never touches pauseGeneration.
            case 10:// Мины
                newImage.setImageResource(Images.getAdditionalElementsMap()[2][0]);

                newImage.getViewTreeObserver().

                        addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                newImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                width = newImage.getWidth(); // Ширина объекта
                                height = newImage.getHeight();// Высота объекта
                                newImage.setRotationY((int) (Math.random() * 2) * 360 / 2);// рандомный поворот объекта
                                // Centred exactly on the slot centre with no offset, and
                                // bottom-aligned to the tile.
                                newImage.setX(Resources.getSystem().getDisplayMetrics().widthPixels * (slot * 2 + 1) / 6 - (width / 2));
                                newImage.setY(imageViews.get(numberCell).getY() -
                                        height + imageViews.get(numberCell).getHeight());
                            }
                        });
                break;
        }
        // Applied to every returned view, including empty ones, so numberElevation drops by one on
        // each call.
        newImage.setElevation(numberElevation--);
        imageViewsAdditional.add(newImage);
        return imageViewsAdditional.get(imageViewsAdditional.size() - 1);
    }


    /**
     * Converts using the system display density and truncates; at density 2.75, 30 dp becomes 82
     * px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

}
