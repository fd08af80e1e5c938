package app.mission;

import app.assets.AudioManager;
import app.assets.SpriteAtlases;
import app.layout.Colors;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/** A text label whose letters are revealed one at a time, like a
 *  typewriter.
 *
 *  <p>Each instance owns a sequence of glyphs pulled from
 *  {@link SpriteAtlases#lettersAtlas} / {@link SpriteAtlases#letterSidesAtlas}
 *  at construction (or {@code setText} time) and lays them out with a
 *  one-pixel inter-letter spacing into the {@link #charX} array. The
 *  {@link #visibleCount} field tracks how many of those glyphs are
 *  currently drawn: it advances every 0.02 seconds inside
 *  {@link #update(float)} so the whole string reveals itself
 *  left-to-right, with {@link AudioManager#playSound(int)} on each new
 *  letter when sound is enabled.
 *
 *  <p>Instances may be recoloured without rebuilding the glyph list.
 *  Glyph lookup uses {@code "_" + letter} as the atlas region name
 *  ({@link #findGlyph(String)} / {@link #findShadowGlyph(String)}). */
public class WordLabel {

    private String text;

    private float width;

    private final Array<TextureRegion> glyphs;

    private final Array<TextureRegion> shadowGlyphs;

    private boolean running;

    private float elapsed;

    private float[] charX;

    private float baseY;

    private int visibleCount;

    private boolean finished;

    private Color color;

    private Color shadowColor;

    private boolean soundEnabled;

    private boolean shadowEnabled;

    public WordLabel(String text, boolean sound) {
        this.text = text;
        soundEnabled = sound;
        glyphs = new Array<>();
        shadowGlyphs = new Array<>();
        color = new Color();
        shadowColor = new Color();
        shadowEnabled = true;
        setText(text);
    }

    private TextureRegion findGlyph(String letter) {
        return SpriteAtlases.lettersAtlas.findRegion("_" + letter);
    }

    private TextureRegion findShadowGlyph(String letter) {
        return SpriteAtlases.letterSidesAtlas.findRegion("_" + letter);
    }

    public void draw(Batch batch) {
        if (shadowEnabled) {
            batch.setColor(Colors.shadow);
            for (int i = 0; i < visibleCount; i++) {
                // The offset pass draws the same letter glyphs one pixel left and down in
                // Colors.shadow, before the main pass, so the main letters cover it.
                batch.draw(glyphs.get(i), charX[i] - 1f, baseY - 1f);
            }
        }
        batch.setColor(color);
        for (int i = 0; i < visibleCount; i++) {
            batch.draw(glyphs.get(i), charX[i], baseY);
        }
        // The tint is reset to Color.WHITE so later batch draws do not inherit the label colour.
        batch.setColor(Color.WHITE);
    }

    public void drawShadow(Batch batch) {
        batch.setColor(shadowColor);
        for (int i = 0; i < visibleCount; i++) {
            // This uses the letterSidesAtlas glyphs at the same positions, with no offset. It is
            // separate from the offset pass in draw.
            batch.draw(shadowGlyphs.get(i), charX[i], baseY);
        }
        batch.setColor(Color.WHITE);
    }

    public String getText() {
        return text;
    }

    public float getWidth() {
        return width;
    }

    /** Re-builds the glyph lists for {@code text}, dropping any
     *  character the atlas can't find, and accumulates the total pixel
     *  width with the 1-pixel inter-letter spacing applied between
     *  letters but NOT after the last one. Also resets the reveal. */
    public void setText(String newText) {
        text = newText;
        finished = false;
        glyphs.clear();
        shadowGlyphs.clear();
        width = 0f;
        visibleCount = 0;

        String[] letters = newText.split("");
        // The array holds one slot per character plus one. It is never shorter than glyphs, even
        // when letters are dropped.
        charX = new float[letters.length + 1];
        int i = 0;
        for (String letter : letters) {
            TextureRegion glyph = findGlyph(letter);
            if (glyph != null) {
                // The space goes before every found glyph but the first, so none trails the last
                // drawn one. E.g. "ab" with widths 4 and 5 gives 4 + 1 + 5 = 10.
                width += glyph.getRegionWidth() + (glyphs.size == 0 ? 0f : 1f);
                glyphs.add(glyph);
                // A shadow glyph is added only with its main glyph, so both lists stay
                // index-aligned.
                shadowGlyphs.add(findShadowGlyph(letter));
            }
            i++;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isRunning() {
        return running;
    }

    public void setColors(Color textColor, Color shadowColor) {
        color = textColor;
        this.shadowColor = shadowColor;
    }

    public void setPosition(float startX, float y) {
        baseY = y;
        int i = 0;
        for (TextureRegion glyph : glyphs) {
            charX[i] = startX;
            // Each step adds the glyph width plus 1. charX holds left edges, starting at startX.
            startX += glyph.getRegionWidth() + 1f;
            i++;
        }
    }

    public void restart() {
        running = true;
        finished = false;
        visibleCount = 0;
        elapsed = 0f;
    }

    public void disableShadow() {
        shadowEnabled = false;
    }

    /** Reveals one letter every 0.02 seconds. */
    public void update(float delta) {
        // Only finished is checked here, not running.
        if (finished) {
            return;
        }
        elapsed += delta;
        // At most one letter is revealed per call, and the leftover time is discarded. With delta
        // 0.1 a five-letter word takes five calls, not one.
        if (elapsed >= 0.02f) {
            visibleCount++;
            if (soundEnabled) {
                AudioManager.playSound(23);
            }
            // The sound plays before this clamp. With no glyphs, the first tick still plays once
            // and then finishes.
            if (visibleCount >= glyphs.size) {
                visibleCount = glyphs.size;
                finished = true;
            }
            elapsed = 0f;
        }
    }

    public void shift(float dx, float dy) {
        // The spare last slot is shifted too. It is harmless, since setPosition only writes slots
        // that have glyphs.
        for (int i = 0; i < charX.length; i++) {
            charX[i] += dx;
        }
        baseY += dy;
    }

}
