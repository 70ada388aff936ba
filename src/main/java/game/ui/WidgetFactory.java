/*
 * Static helpers that fetch textures from an AssetManager, or load a font, with linear filtering.
 * They build Images, Labels and a label Container with position, size, centre origin, visibility
 * and touchability set, and add each to the given group before returning it. The image builders
 * differ only in taking one or two scale values, a tint and a name. The Alt variants take the same
 * values as their counterparts, with the name and AssetManager swapped in the argument list.
 */
package game.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;

public class WidgetFactory {


    /**
     * Uses the game-wide AssetManager; the texture must already be loaded there, or get() throws.
     */
    public static Texture loadTexture(String path){
        Texture texture= ludo.game.LudoGame.instance.assets.get(path,Texture.class);
        // The filter is set on the shared Texture the manager holds, so every user of that asset
        // gets linear filtering.
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }

    public static Texture loadTextureWith(String path, AssetManager assets){
        Texture texture= assets.get(path,Texture.class);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return texture;
    }


    /**
     * Each call creates a new BitmapFont from an internal file, which the caller owns and must
     * dispose. The scale is set on the font data, so every label using this font is scaled. The
     * filter is set only on the first page's texture.
     */
    public static BitmapFont loadFont(String path, float scale){
        BitmapFont font = new BitmapFont(Gdx.files.internal(path));
        font.getData().setScale(scale, scale);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return font;
    }


    /**
     * Scale pivots on the centre origin: width 100 at posX 0 with scaleX 2 draws from -50 to 150.
     */
    public static Image createImage(Group parentGroup, String texturePath,float posX, float posY, float width, float height,
                                    float scaleX, float scaleY, boolean visible, Touchable touchable, AssetManager assets){
        Image image= new Image(loadTextureWith(texturePath,assets));
        image.setPosition(posX, posY);
        image.setSize(width,height);
        // The origin follows setSize, so it is the centre of the final size, not of the texture's
        // own size.
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scaleX, scaleY);
        image.setVisible(visible);
        image.setTouchable(touchable);

        // Adding to the group last means the returned image is already drawn and hit-tested with
        // that group.
        parentGroup.addActor(image);
        return image;
    }

    /**
     * The name lets callers find the image later with Group.findActor.
     */
    public static Image createNamedImage(Group parentGroup, String texturePath, float posX, float posY, float width, float height,
                                         float scaleXY, boolean visible, Touchable touchable, String name, AssetManager assets){
        Image image= new Image(loadTextureWith(texturePath,assets));
        image.setPosition(posX, posY);
        image.setSize(width,height);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scaleXY, scaleXY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        image.setName(name);
        parentGroup.addActor(image);
        return image;
    }

    /**
     * Same as createImage, with one scale for both axes.
     */
    public static Image createUniformImage(Group parentGroup,String path, float posX, float posY, float width, float height, float scale,
                                           boolean visible, Touchable touchable, AssetManager assets) {
        Image image= new Image(loadTextureWith(path,assets));
        image.setPosition(posX, posY);
        image.setSize(width,height);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scale, scale);
        image.setVisible(visible);
        image.setTouchable(touchable);
        parentGroup.addActor(image);
        return image;
    }

    public static Image createNamedImageAlt(Group parentGroup, String texturePath, float posX, float posY, float width, float height,
                                         float scaleXY, boolean visible, Touchable touchable,AssetManager assets, String name){
        Image image= new Image(loadTextureWith(texturePath,assets));
        image.setPosition(posX, posY);
        image.setSize(width, height);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scaleXY, scaleXY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        image.setName(name);

        parentGroup.addActor(image);
        return image;
    }

    /**
     * The colour tints the image by multiplying the texture's colours when drawn, so WHITE leaves
     * it unchanged.
     */
    public static Image createTintedNamedImage(Group parentGroup, String texturePath, Color color, float posX,float posY,
                                               float width, float height,float scaleXY, boolean visible, Touchable touchable,
                                               String name, AssetManager assets){
        Image image= new Image(loadTextureWith(texturePath,assets));
        image.setPosition(posX, posY);
        image.setSize(width,height);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scaleXY, scaleXY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        image.setColor(color);
        image.setName(name);
        parentGroup.addActor(image);
        return image;
    }



  /**
   * Same as createTintedNamedImage without a name.
   */
  public static Image createTintedImage(Group parentGroup, String texturePath, Color color, float posX,float posY, float width, float height, float scaleXY,
                                        boolean visible, Touchable touchable,AssetManager assets){
        Image image= new Image(loadTextureWith(texturePath,assets));
        image.setPosition(posX, posY);
        image.setSize(width,height);
        image.setColor(color);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scaleXY, scaleXY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        parentGroup.addActor(image);
        return image;
    }


    public static Image createTintedNamedImageAlt(Group parentGroup, String texturePath, Color color, float posX,
                                               float posY, float width, float height,float scaleXY, boolean visible,
                                               Touchable touchable, AssetManager assets, String name){
        Image image= new Image(loadTextureWith(texturePath,assets));
        image.setPosition(posX, posY);
        image.setSize(width, height);
        image.setOrigin(image.getWidth()/2, image.getHeight()/2);
        image.setScale(scaleXY, scaleXY);
        image.setVisible(visible);
        image.setTouchable(touchable);
        image.setColor(color);
        image.setName(name);
        parentGroup.addActor(image);
        return image;
    }


    /**
     * Each call makes its own LabelStyle, so changing one label's style leaves others alone.
     * Wrapping breaks lines at the width set here.
     */
    public static Label createLabel(Group parentGroup, String text, BitmapFont font, Color color, float posX ,float posY,
                                    float width, float height, boolean visible, Touchable touchable, boolean wrap, int alignment){
        Label.LabelStyle style=new Label.LabelStyle(font,color);
        Label label=new Label(text,style);
        label.setPosition(posX, posY);
        label.setSize(width,height);
        label.setOrigin(label.getWidth()/2, label.getHeight()/2);
        label.setVisible(visible);
        label.setTouchable(touchable);
        label.setWrap(wrap);
        label.setAlignment(alignment);
        parentGroup.addActor(label);

        return label;
    }


    /**
     * width sets both width and height, so the label is square; its text isn't wrapped.
     */
    public static Label createSimpleLabel(Group parentGroup,String text, BitmapFont font, Color color,
                                          float posX, float posY, float width, int alignment, boolean visible,
                                          Touchable touchable) {
        Label.LabelStyle style=new Label.LabelStyle(font,color);
        Label label=new Label(text,style);
        label.setPosition(posX, posY);

        label.setSize(width,width);
        label.setOrigin(label.getWidth()/2, label.getHeight()/2);
        label.setVisible(visible);
        label.setTouchable(touchable);
        label.setAlignment(alignment);
        parentGroup.addActor(label);

        return label;
    }


    /**
     * Wraps a Label in a Container so the text can be rotated, as ParentSlot does for the side
     * labels.
     */
    public static Container<Label> createLabelContainer(Group parentGroup, String text, BitmapFont font, Color color,
                                                        float posX, float posY, float width, boolean visible,
                                                        Touchable touchable, boolean wrap, int alignment, String name){
        Label.LabelStyle style=new Label.LabelStyle(font,color);
        Label label=new Label(text,style);

        Container<Label> container=new Container<Label>(label);
        // Transform must be on for setRotation to turn the drawn label; without it the container's
        // rotation is ignored when drawing children.
        container.setTransform(true);
        container.setPosition(posX, posY);
        // The box is square, width by width, with its origin at the centre so rotations turn the
        // label in place.
        container.setSize(width, width);
        container.setOrigin(container.getWidth()/2, container.getHeight()/2);
        container.setVisible(visible);
        container.setTouchable(touchable);
        label.setWrap(wrap);
        label.setAlignment(alignment);
        // The name goes on the inner Label, not on the Container.
        label.setName(name);

        parentGroup.addActor(container);
        return container;
    }





}
