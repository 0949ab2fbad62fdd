// Stand-in for AwesomeQRCode (com.github.sumimakito.awesomeqr), which no registry serves:
// renders text as a black-on-white QR code Bitmap, encoded with ZXing core. Written from the
// app's calls only.
package com.github.sumimakito.awesomeqr;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class AwesomeQRCode {

    public static class Renderer {
        private String contents = "";
        private int size = 800;
        private int margin = 20;
        private boolean roundedDots;
        private float dotScale = 1f;

        public Renderer contents(String contents) {
            this.contents = contents;
            return this;
        }

        /** Width and height of the bitmap, in pixels. */
        public Renderer size(int size) {
            this.size = size;
            return this;
        }

        /** White border around the code, in pixels. */
        public Renderer margin(int margin) {
            this.margin = margin;
            return this;
        }

        /** Circles instead of squares for the dark modules. */
        public Renderer roundedDots(boolean roundedDots) {
            this.roundedDots = roundedDots;
            return this;
        }

        /** Share (0..1] of a module's cell a dark module fills. */
        public Renderer dotScale(float dotScale) {
            this.dotScale = dotScale;
            return this;
        }

        /** The QR code; IllegalArgumentException if the contents cannot be encoded. */
        public Bitmap render() {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix modules;
            try {
                // Size 0 gives one matrix cell per module; scaling is done below.
                modules = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 0, 0, hints);
            } catch (WriterException e) {
                throw new IllegalArgumentException("cannot encode QR contents", e);
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setAntiAlias(roundedDots); // squares without it, so touching modules show no seams
            paint.setColor(Color.BLACK);
            int count = modules.getWidth();
            float cell = (size - 2f * margin) / count;
            float inset = cell * (1 - dotScale) / 2;
            for (int y = 0; y < count; y++) {
                for (int x = 0; x < count; x++) {
                    if (!modules.get(x, y)) {
                        continue;
                    }
                    float left = margin + x * cell;
                    float top = margin + y * cell;
                    if (roundedDots) {
                        canvas.drawCircle(left + cell / 2, top + cell / 2, cell * dotScale / 2, paint);
                    } else {
                        canvas.drawRect(left + inset, top + inset, left + cell - inset, top + cell - inset, paint);
                    }
                }
            }
            return bitmap;
        }
    }
}
