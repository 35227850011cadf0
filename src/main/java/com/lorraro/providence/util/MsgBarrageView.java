/*
 * Draws a horizontally scrolling barrage of three rows of rounded message bubbles, each with a
 * round avatar and up to five coloured text segments, and reports a clicked bubble through a
 * BackId callback. addItem builds an ItemModel, which loads its avatar on a two-thread pool, plus
 * an MPair holding position, paint and speed, and queues the item in bList. While isPlay is true,
 * onDraw fills pairList with one pair per row via getItem, which rotates items between aList and
 * bList so content keeps repeating. calPosition then moves each pair left, swaps out pairs that
 * have left the screen, and draws the rest; onDraw reposts itself every 2 ms until stop clears
 * isPlay.
 */
package com.lorraro.providence.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MsgBarrageView extends View {

    private static final String TAG = "MsgBarrageView";

    /**
     * Items circulate between these two queues: getItem polls the active one and appends the item
     * to the other, so polled items are replayed; addItem always appends to bList.
     */
    private LinkedList<ItemModel> aList;
    private LinkedList<ItemModel> bList;
    /**
     * Pairs currently on screen, indexed row by row (row i, slot j at i * ROW_ITEM_COUNT + j);
     * calPosition replaces an entry in place when its pair scrolls off.
     */
    private ArrayList<MPair> pairList;
    //生成随机数
    private Random random;
    //控制使用集合类，true为alist，反之为blist
    private boolean useAList;
    //加载头像的线程池
    private ExecutorService executorService = new ThreadPoolExecutor(2, 2, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    private Paint paintBg;
    /**
     * Per row, the right edge x of the pair drawn in the previous frame; keepDistance uses it to
     * start an entering pair behind it.
     */
    private float[] rowEndXs;
    /**
     * Per row, the dx of the pair drawn in the previous frame, reused as the step in calPosition's
     * first branch.
     */
    private float[] rowLastDxs;
    //三行
    private static final int ROW_COUNT = 3;
    //每行数据条数
    private static final int ROW_ITEM_COUNT = 1;
    //差值范围
    private static final int UNDULATE_RANGE = 3;
    /**
     * Only used to split a row's height into ITEM_COUNT + 1 steps for itemHeightOffset.
     */
    private static final int ITEM_COUNT = 3;
    /**
     * Both heights stay 0 until the first onDraw with a laid-out view, so pairs built earlier
     * carry 0 and are rebuilt there.
     */
    private float itemOriginHeight;
    private float itemHeightOffset;
    private int textSize;
    private int item_margin = 20;
    private int height = 0;
    private int oldRandomNumber;
    private boolean isPlay = false;
    /**
     * Set on ACTION_DOWN because the click listener gets no coordinates; it hit-tests against
     * these.
     */
    private float touchX;
    private float touchY;
    String Uid = "";
    /**
     * Set by start; the click listener calls it, so start must run before a click is handled.
     */
    public BackId backId;

    public MsgBarrageView(Context context) {
        this(context, null);
    }

    public MsgBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowEndXs = new float[ROW_COUNT];
        rowLastDxs = new float[ROW_COUNT];

        // Text size and margin are kept in pixels; e.g. 12 dp at density 3 gives 36 px.
        textSize = dp2px(context, 12);
        item_margin = dp2px(context, 12);
        random = new Random();
        paintBg = new Paint();
        paintBg.setAntiAlias(true);
        paintBg.setColor(Color.parseColor("#8E82A4"));

        aList = new LinkedList<>();
        bList = new LinkedList<>();
        pairList = new ArrayList<>();
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 12 dp at density 2.75 gives
        // 33.5, cast to 33.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Setting the flag before postInvalidate matters: onDraw returns immediately while isPlay is
     * false, and each frame it completes schedules the next.
     */
    public void start(BackId back) {
        this.backId = back;
        setPlay(true);
        postInvalidate();
    }


    /**
     * Only clears the flag; the next onDraw then returns without reposting, which ends the frame
     * loop. Calling start again restarts it.
     */
    public void stop() {
        setPlay(false);
    }

    private void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public boolean isPlay() {
        return isPlay;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        // Delegating to super keeps normal click handling, which is what fires the listener set in
        // drawItem.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here without postInvalidateDelayed is what stops the animation loop.
        if (bList == null || !isPlay) {
            return;
        }

        // Layout-dependent setup done once. Example: height 300, textSize 36 gives
        // itemOriginHeight 300/3 - 18 = 82 and itemHeightOffset 82/4 = 20.5.
        if (this.height == 0) {
            this.height = getHeight();
            itemOriginHeight = this.height / (float) ROW_COUNT - textSize / 2f;
            //单次间距
            itemHeightOffset = itemOriginHeight / ( ITEM_COUNT + 1);

            int width = getWidth();//获取view的宽度

            // Before the first frame getItem has not run, so every stored item is in bList; their
            // pairs were built in addItem with width 0 and are rebuilt here at the right edge with
            // a new random speed.
            for (int i = 0; i < bList.size(); i++) {//为所有缓存数据创建MPair
                ItemModel bItem = bList.get(i);
                MPair pair = MPair.create(width, 0, bItem.userName, bItem.comment, bItem.comment1, bItem.comment2, bItem.comment3, bItem.nobleId, textSize, getRandomNumber());

                pair.setItemOriginHeight(itemOriginHeight);
                pair.setHeadBitmap(bItem.bitmapHead);

                bItem.setPair(pair);
            }
        }


        try {

                //弹幕集合为空则，用缓存数据填充
                if (pairList.isEmpty()) {
                    //弹幕容器和两个集合都为空 则 什么都不做
                    if (aList.isEmpty() && bList.isEmpty()) {
                        Log.e(TAG, "onDraw: 没有缓存数据" );
                        return;
                    } else { //弹幕集合为空，两个集合不为空则 填充
                        // Takes up to ROW_COUNT pairs; the both-lists-empty check above must come
                        // first because getItem keeps recursing when both lists are empty.
                        for (int i = 0; i < ROW_COUNT; i++) {
                            ItemModel item = getItem();
                            if (item == null){
                                continue;
                            }
                            MPair pair = item.mPair;
                            if (pair == null){
                                continue;
                            }
                            pairList.add(pair);
                        }
                        if (pairList.isEmpty()){
                            Log.e(TAG, "onDraw: 没有成功添加数据" );
                            return;
                        }
                    }
                }

                // Any exception from calPosition or drawing is printed below and the next frame is
                // still scheduled.
                calPosition(canvas);


        } catch (Exception e) {
            e.printStackTrace();
        }


        // Movement is a fixed step per frame, so scroll speed follows the actual frame rate rather
        // than this 2 ms delay.
        postInvalidateDelayed(2);
    }

    /**
     * Walks pairList with temp as the flat index. A pair whose right edge has passed the left edge
     * is reset to the right edge and its slot is handed to the next item from getItem, which first
     * shows on the following frame; every other pair is stepped left, recorded in
     * rowEndXs/rowLastDxs and drawn.
     */
    private void calPosition(Canvas canvas) {
        int temp = 0;
        for (int i = 0; i < ROW_COUNT; i++) {
            for (int j = 0; j < ROW_ITEM_COUNT; j++) {
                MPair itemPair = pairList.get(temp);
                if (itemPair != null) {
                    float itemWidth = itemPair.getWidth();
                    float lastRowEndX = rowEndXs[i];

                    // Off-screen test: a pair 300 px wide is gone once x drops below -300.
                    if (itemPair.x < -itemWidth) {
                        //删除自身 显示在屏幕右侧
                        itemPair.resetX(getWidth());
                        int index = pairList.indexOf(itemPair);
                        ItemModel item = getItem();
                        if (item != null){
                            MPair itemPair2 = item.mPair;
                            // keepDistance only moves the new pair if it sits exactly at the view
                            // width and would overlap the row's last end.
                            keepDistance(lastRowEndX, itemPair2);
                            pairList.set(index, itemPair2);
                        }
                    } else {
                        keepDistance(lastRowEndX, itemPair);
                        float dx;
                        // With one pair per row, rowEndXs[i] is normally this same pair's right
                        // edge from the last frame, so this branch is the usual one and the step
                        // is the dx stored for the row.
                        if (itemPair.x < rowEndXs[i] + 100) { // 确保第二段字的运动速度跟 第一段一致
                            dx = itemPair.getDx(rowLastDxs[i]);
                        } else {
                            dx = itemPair.getDx();
                        }

                        rowEndXs[i] = itemPair.x + itemPair.getWidth();
                        rowLastDxs[i] = itemPair.dx;
                        //计算垂直方向上的偏移
                        final float dY = itemPair.itemOriginHeight * (i + 1) - itemHeightOffset;
                        drawItem(canvas, itemPair, itemPair.dTextSize, itemPair.radius, dx, dY);
                    }
                }
                temp++;
            }
        }
    }

    /**
     * Draws one bubble: a rounded rect in paintBg, then each text segment from the same start x,
     * each one preceded by blankOf padding as wide as the segments before it so they follow one
     * another, then the avatar at the left. Colours alternate white, red, white, orange and white.
     * The bubble's bounds are stored on the pair for hit testing.
     */
    private void drawItem(Canvas canvas, MPair itemPair, float dTextSize, float radius, float dx, float dy) {
        String copy1 = itemPair.text;
        String copy2 = itemPair.text + itemPair.text1;
        String copy3 = itemPair.text + itemPair.text1 + itemPair.text2;
        String copy4 = itemPair.text + itemPair.text1 + itemPair.text2 + itemPair.text3;
        final String copy = itemPair.text;
        String copy22 = itemPair.text1;
        String copy23 = itemPair.text2;
        String copy24 = itemPair.text3;
        String copy25 = itemPair.text4;
        // Bubble top sits textSize above the baseline and the bottom radius below it.
        float round = dy - textSize;
        // Right edge: measured padding for the first four segments plus the fifth, plus dTextSize
        // + radius (90 px past the text for textSize 36).
        float right = dx + itemPair.paint.measureText(blankOf(copy4)+itemPair.text4) + dTextSize + radius;
        float bottom = dy + radius;
        canvas.drawRoundRect(dx, round, right,
                bottom, textSize, textSize, paintBg);
        // Bounds are rewritten each frame, so a click is tested against where the bubble was last
        // drawn.
        itemPair.boundLeft = dx;
        itemPair.boundTop = round;
        itemPair.boundRight = right;
        itemPair.boundBottom = bottom;
        //绘制文本
        itemPair.paint.setColor(Color.WHITE);
        canvas.drawText(itemPair.text, dx + dTextSize, dy + radius / 3, itemPair.paint);
        itemPair.paint.setColor(Color.parseColor("#FD5E5E"));
        String copy5 = itemPair.text1;
        canvas.drawText(blankOf(copy1)+copy5, dx + dTextSize, dy + radius / 3, itemPair.paint);
        itemPair.paint.setColor(Color.WHITE);
        String copy7 = itemPair.text2;
        canvas.drawText(blankOf(copy2)+copy7, dx + dTextSize, dy + radius / 3, itemPair.paint);
        itemPair.paint.setColor(Color.parseColor("#FFA246"));
        String copy9 = itemPair.text3;
        canvas.drawText(blankOf(copy3)+copy24, dx + dTextSize+itemPair.text.length()+itemPair.text1.length(), dy + radius / 3, itemPair.paint);
        itemPair.paint.setColor(Color.WHITE);
        canvas.drawText(blankOf(copy4)+copy25, dx + dTextSize, dy + radius / 3, itemPair.paint);
        // This is ItemModel's bitmapHead, which the pool thread draws into; it may still be empty
        // on early frames.
        if (itemPair.bitmap != null) {
            canvas.drawBitmap(itemPair.bitmap, dx + radius / 2, dy - itemPair.bitmap.getHeight() / 2f-textSize/4f, null);
        }
        // The listener is replaced on every draw; a click reports the Uid of the item whose
        // background contains the touch point.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (MPair p : pairList) {
                    if (p != null && touchX >= p.boundLeft && touchX < p.boundRight
                            && touchY >= p.boundTop && touchY < p.boundBottom) {
                        Log.e("的事发生发射点1",p.text +"-: "+p.text1 + "-: "+p.text2+ "-: "+p.Uid);
                        backId.onSuce(p.Uid);
                        return;
                    }
                }
            }
        });
    }
    /**
     * Builds spaces roughly as wide as text so a following drawText from the same x starts after
     * it. A space stays a space, each ASCII digit becomes two spaces, and every other character
     * becomes one ideographic space; "ab 12" gives two ideographic spaces, one space, then four
     * spaces.
     */
    private String blankOf(String text) {
        String str = "";
        for (int i = 0; i < text.length(); i++) {
            int next = i + 1;
            String value = text.substring(i, next);
            if(TextUtils.equals(value," "))
            {    str = str + " ";
            }
            else if("1234567890".contains(value)){
                str = str + "  ";
            }else {
                str = str + "　";
            }
        }
        return str;
    }
    /**
     * 确保距离
     */
    private void keepDistance(float lastRowEndX, MPair itemPair) {
        if (itemPair.x == getWidth() && itemPair.x < lastRowEndX) {
            itemPair.x = lastRowEndX + 200;
        }
    }

    /**
     * 从集合中 获取一个item
     */
    private ItemModel getItem() {
        ItemModel model;

        if (useAList) {
            model = aList.poll();
            if (model == null) {
                useAList = !useAList;
                model = getItem();
            } else {
                bList.add(model);
            }
        } else {
            model = bList.poll();
            if (model == null) {
                useAList = !useAList;
                model = getItem();
            } else {
                aList.add(model);
            }
        }
        return model;
    }

    /**
     * 获取随机数
     */
    private int getRandomNumber() {
        //生成随机数
        int number = random.nextInt(3) + 2;
        if (oldRandomNumber != number) {
            oldRandomNumber = number;
        } else {
            oldRandomNumber = number + 1;
        }
        return number;
    }

    /**
     * Records nobleId as the view's Uid, then queues the item; the head URL goes first and nobleId
     * last.
     */
    public void addItems(String pic1, String name, String comment, String comment1, String comment2, String comment3, String nobleId){
        Uid=nobleId;
        addItem(pic1,name, comment,comment1,comment2, comment3, nobleId);
    }

    /**
     * 添加item
     */
    public void addItem(String head,String name, String comment, String comment1,String comment2,String comment3, String nobleId) {
        ItemModel item = new ItemModel(head, name, comment,comment1,comment2,comment3,nobleId);
        //先检测两个集合是否超出最大条数

        removeSpiltCount(bList);
        removeSpiltCount(aList);

        MPair pair = MPair.create(getWidth(), 0, item.userName, item.comment, item.comment1, item.comment2, item.comment3, item.nobleId, textSize, getRandomNumber());
        pair.setItemOriginHeight(itemOriginHeight);
        pair.setHeadBitmap(item.bitmapHead);

        item.setPair(pair);

        bList.add(item);
        if (isPlay) {
            postInvalidate();
        }

    }

    /**
     * 最大能存储多少条
     */
    private void removeSpiltCount(LinkedList<ItemModel> list) {
        // pop removes from the head, so the oldest entries go first; a list of 25 drops 5.
        if (list.size() > 20) {
            int count = list.size() - 20;

            for (int i = 0; i < count; i++) {
                list.pop();
            }
        }
    }

    /**
     * Returns true only for an Activity context that is already destroyed; a null or non-Activity
     * context gives false, and the avatar load is skipped on true.
     */
    public static boolean checkActivityDestroyed(Context context) {
        boolean destroyed = false;
        if (context != null) {
            //传递过来的 context 是一个 Activity 实例
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                destroyed = activity.isDestroyed();
            }
        }
        return destroyed;
    }

    /**
     * One queued message. The constructor allocates a square avatar bitmap 1.6 × textSize wide and
     * submits a pool task that draws the loaded avatar into it. The same bitmap is handed to the
     * MPair, so a finished load appears on later frames without further handoff.
     */
    private class ItemModel {
        String headPortrait;
        String userName;
        String comment;
        String comment1;
        String comment2;
        String comment3;
        String comment4;
        String nobleId;

        private final Canvas canvas;
        private MPair mPair;
        Context context;
        Bitmap bitmapHead;


        public ItemModel(String head, String name, String comment,String comment1,String comment2,String comment3, String nobleId) {
            this.headPortrait = head;
            this.userName = name;
            this.comment = comment;
            this.comment1 = comment1;
            this.comment2 = comment2;
            this.comment3 = comment3;
            this.nobleId = nobleId;
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            // With textSize 36: the avatar is 45 px (dTextSize) inside a 57 px bitmap
            // (dTextSize2), offset up = 6 px to centre it vertically; horizontally it stays
            // left-aligned.
            int dTextSize = (int) (textSize * 1.25f);

            int dTextSize2 = (int) (textSize * 1.6f);
            int up = ((dTextSize2 - dTextSize) / 2);
            bitmapHead = Bitmap.createBitmap(dTextSize2, dTextSize2, Bitmap.Config.ARGB_8888);

            canvas = new Canvas(bitmapHead);

            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getContext is the enclosing view's context, checked so no load is
                        // started for a destroyed Activity.
                        Context context = getContext();
                        if (checkActivityDestroyed(context)){
                            return;
                        }

                        //创建Bitmap 因为glide是异步加载方式 所以这边采用主动等待
                        //.submit()异步执行 .get() 阻塞等待返回结果
                        Drawable drawable = Glide.with(context).asDrawable().load(headPortrait).centerCrop()
                                .apply(new RequestOptions().dontTransform()).optionalCircleCrop()
                                .submit(dTextSize, dTextSize).get();
                        drawable.setBounds(0, up, dTextSize, dTextSize+up);

                        drawable.draw(canvas);
                    } catch (ExecutionException | InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        public void setPair(MPair pair) {
            mPair = pair;
        }
    }

    /**
     * Position and drawing state of one bubble: x moves left by dx each frame through getDx, with
     * the paint, measured widths, and the bounds that the click listener tests.
     */
    static class MPair {
        private float x;
        private float y;
        private TextPaint paint;
        private LinearGradient mLinearGradient;
        private Matrix matrix;
        private float dx;
        private String text;
        private String Uid;
        private String text1;
        private String text2;
        private String text3;
        private String text4;
        private float textWidth;
        private float textWidthSize;
        private Bitmap bitmap;
        private float itemOriginHeight;
        private final float dTextSize;
        private final float radius;
        private final float itemWidth;
        /**
         * Overwritten by the constructor argument.
         */
        private float speedFactor = 2000;
        private float boundLeft;
        private float boundTop;
        private float boundRight;
        private float boundBottom;

        private MPair(float x, float y, String text, String text1,String text2,String text3,String text4, String nobleId, int textSize, float speedFactor) {
            this.x = x;
            this.y = y;
            this.Uid = nobleId;
            this.text = text;
            this.text1 = text1;
            this.text2 = text2;
            this.text3 = text3;
            this.text4 = text4;
            this.speedFactor = speedFactor;


            // speedFactor from getRandomNumber is 2 to 4, so dx is 3 to 5 px per frame.
            dx = 1 + speedFactor;
            paint = setTextPaint(textSize);
            textWidth = paint.measureText(text + text1+ text2+ text3+ text4);
            setShader(x, y, paint);


            // Horizontal padding is twice the text size; e.g. textSize 36 and textWidth 300 give
            // itemWidth 372, which calPosition uses for the off-screen test and the row end.
            dTextSize = textSize * 2;
            radius = textSize / 2f;
            itemWidth = textWidth + dTextSize;

        }

        public float getWidth() {
            return itemWidth;
        }

        //设置画笔
        private TextPaint setTextPaint(int textSize) {
            TextPaint paint = new TextPaint();
            paint.setColor(Color.parseColor("#666666"));
            paint.setStrokeWidth(3);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            paint.setStyle(Paint.Style.FILL);
            return paint;
        }

        //设置画笔渐变
        private void setShader(float x, float y, TextPaint paint) {

            float mSpaceLength = paint.getTextSize() * 1.5f;

            textWidthSize = textWidth + x + mSpaceLength;

            mLinearGradient = new LinearGradient(x, y, textWidthSize, y,
                    new int[]{Color.WHITE, Color.parseColor("#0D78A3")}, new float[]{0, 1f},
                    Shader.TileMode.CLAMP);
            matrix = new Matrix();
            matrix.preTranslate(x + textWidth + mSpaceLength, 0);
            mLinearGradient.setLocalMatrix(matrix);

        }

        static MPair create(float width, float y, String text, String text1,String text2,String text3,String text4, String nobleId, int textSize, float speedFactor) {
            return new MPair(width, y, text,text1,text2, text3, text4, nobleId, textSize, speedFactor);
        }

        public void resetX(int width) {
            x = width;
        }

        public float getDx() {
            return this.getDx(dx);
        }

        /**
         * Moves x left by the given step and returns the new x, which calPosition uses as the left
         * edge: x 1080 with step 4 gives 1076. The gradient matrix is shifted by the same step.
         */
        public float getDx(float dx) {
            matrix.preTranslate(dx, 0);
            mLinearGradient.setLocalMatrix(matrix);
            x -= dx;
            return x;
        }

        public void setHeadBitmap(Bitmap bitmapHead) {
            bitmap = bitmapHead;
        }

        public void setItemOriginHeight(float itemOriginHeight) {
            this.itemOriginHeight = itemOriginHeight;
        }
    }

    /**
     * Receives the nobleId of the clicked bubble.
     */
    public  interface BackId {
        void onSuce(String uid);
    }
}
