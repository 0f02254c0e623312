/*
 * Builds and streams two parallel ground tracks of Ground segments, each segment spanning two
 * consecutive control points of its track. Each frame, update first replays every track from its
 * stored points and the heights kept in records. The left track then keeps growing with randomly
 * shaped segments, and the right track gets one segment for each left segment index. prependLeft
 * and the removeOld methods add segments back at the front and drop old ones as the offset moves.
 * setType resets the counters to 1, which update needs, and restore turns the stored points into
 * recorded heights.
 */
package com.rennera.climbhill;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.BaseGameActivity;
import org.andengine.util.debug.Debug;

import com.rennera.curves.CurveTables;
import com.rennera.terrain.ExternalFileWriter;
import com.rennera.terrain.Ground;
import com.rennera.terrain.SegmentShape;
import com.rennera.vehicle.Vehicle;

public class TerrainManager
{
    BaseGameActivity activity;
    Scene            scene;
    PhysicsWorld     physicsWorld;
    TextureRegion    dirtRegion;
    TextureRegion    fillRegion;
    VertexBufferObjectManager vertexBufferManager;
    /**
     * Indexed by terrainType, entries 0 to 10; a larger factor scales control x values and height
     * changes down, so 2 halves them and 0.5 doubles them.
     */
    float[]          slopeFactors;
    /**
     * A tall static wall, placed near the start of the left track by setType and loadLevel and
     * moved by prependLeft once 17 left segments are loaded.
     */
    BoundaryWall     boundary;
    
    // Control points of the left track
    ArrayList leftPoints;
    
    // Control points of the right track
    ArrayList rightPoints;
    /**
     * Recorded top-mesh heights: keys for left segments and values for right ones. Replayed
     * segment k reads entry k - 1.
     */
    CurveTables records;
    
    // Ground segments of the left track
    // A segment is a "chunk" or mesh of the terrain
    ArrayList leftSegments;
    
    // Ground segments of the right track
    // A segment is a "chunk" or mesh of the terrain
    ArrayList rightSegments;
    
    TextureRegion backgroundRegion;
    int terrainType;
    /**
     * Index of the next left segment to create; segment k spans left points k - 1 and k. setType
     * resets it to 1.
     */
    int leftCount;
    /**
     * Same as leftCount, for the right track.
     */
    int rightCount;
    /**
     * Set once startLeft finds no stored point left to replay; from then on update calls
     * appendLeft instead. rightStarted does the same for the right track, which then follows the
     * left track.
     */
    boolean leftStarted;
    boolean rightStarted;
    /**
     * Segment added by the latest startLeft or appendLeft call, or null when that call added none.
     */
    Ground lastLeft;
    Ground lastRight;
    /**
     * Segments left in the current height run. Positive gives height changes of zero or less,
     * negative gives zero or more, and zero makes appendLeft pick a new run.
     */
    int sway;
    /**
     * Once it has caught up, leftX(playerIndex) <= vehicle front <= leftX(playerIndex + 1), so the
     * front is over left segment playerIndex + 1.
     */
    int playerIndex;

    public TerrainManager(BaseGameActivity activity, Scene scene, PhysicsWorld physicsWorld, VertexBufferObjectManager vertexBufferManager)
    {
        this.activity = activity;
        this.scene = scene;
        this.physicsWorld = physicsWorld;
        this.vertexBufferManager = vertexBufferManager;

        this.slopeFactors = new float[] { 1.0F, 1.0F, 1.0F, 2.0F, 1.0F, 1.0F, 2.0F, 0.5F, 1.0F, 0.5F, 2.0F };

        // Must come after the assignments above, because the wall's constructor reads
        // physicsWorld, scene and vertexBufferManager from this object.
        this.boundary = new BoundaryWall(this);
        this.leftPoints = new ArrayList();
        this.rightPoints = new ArrayList();

        this.records = new CurveTables();
        this.leftSegments = new ArrayList();
        this.rightSegments = new ArrayList();
        
        this.backgroundRegion = ClimbHillGame.getTextureRegion(28);
    }

    /**
     * Writes each segment's serialized top-mesh heights to name.txt, each followed by ';'. Returns
     * one sampler per segment, in list order. With no segments the file gets no heights and the
     * returned list is empty.
     */
    private ArrayList saveSegments(ArrayList segments, String name)
    {
        ArrayList samplers = new ArrayList();
        String content = "";
        for (int i = 0; i < segments.size(); i++)
        {
            content = content + ((Ground)segments.get(i)).getTopMesh().serializeHeights() + ";";
            samplers.add(this.records.createSampler(((Ground)segments.get(i)).getTopMesh().getHeights()));
         }
        saveToFile(name, content);
        return samplers;
    }

    /**
     * Turns each PathSegment's points, stored relative to the segment's own position, into
     * absolute TerrainPoints and appends them in order. For example, a segment at (100, 50) with
     * point {10, -5} adds (110, 45).
     */
    private void addPoints(ArrayList segments, ArrayList points)
    {
        for (int i = 0; i < segments.size(); i++) 
        {
            for (int j = 0; j < ((PathSegment)segments.get(i)).getPoints().length; j++) {
              int x = ((PathSegment)segments.get(i)).getPoints()[j][0] + ((PathSegment)segments.get(i)).getX();
              int y = ((PathSegment)segments.get(i)).getPoints()[j][1] + ((PathSegment)segments.get(i)).getY();
              points.add(new TerrainPoint(this, x, y));
            }
        }
    }

    /**
     * The first image is placed at 0,0 in a 512x512 repeating atlas, so it must fit inside
     * 512x512. The second image gets its own whole texture. If opening it fails, the error is
     * logged and fillRegion keeps its previous value. A replaced texture is unloaded; the grounds
     * that drew with it are already cleared.
     */
    void loadTextures(String dirtAsset, String fillAsset) 
    {
        // The dirt texture is replaced unconditionally. The fill texture below is swapped only
        // after its replacement has loaded.
        if (this.dirtRegion != null)
            this.dirtRegion.getTexture().unload();
        BitmapTextureAtlas texAtlas = new BitmapTextureAtlas(this.activity.getTextureManager(), 512, 512, TextureOptions.REPEATING_NEAREST);
        // The asset name is resolved against the factory's asset base path. The fill path is
        // opened directly, so it carries its own folder.
        this.dirtRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texAtlas, this.activity, dirtAsset, 0, 0);
        texAtlas.load();

        try {
            BitmapTexture texBmp = new BitmapTexture(this.activity.getTextureManager(), new AssetStreamOpener(this, fillAsset));
            texBmp.load();
            if (this.fillRegion != null)
                this.fillRegion.getTexture().unload();
            this.fillRegion = TextureRegionFactory.extractFromTexture(texBmp);
        }
        catch (IOException e) 
        {
            Debug.e(e);
        }
    }

    /**
     * Writes data to fileName.txt through ExternalFileWriter. Any failure is printed and
     * swallowed, so restore still installs its samplers.
     */
    private void saveToFile(String fileName, String data) 
    {
        ExternalFileWriter writer = new ExternalFileWriter(this.activity);
        try 
        {
            writer.writeToExternal(fileName + ".txt", data);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Replays one stored left segment per call. The first is added unconditionally; later ones are
     * added when the last segment's right edge is before offset + 1800. Once every stored point
     * has a segment, it returns true and adds nothing; otherwise it returns false.
     */
    private boolean startLeft(float offset) 
    {
        float startInsertX = 0.0F;
        float startInsertY = 0.0F;
        boolean isInserting = false;
        // The first segment starts at point 0. At least two left points are needed, because the
        // width reads point 1.
        if (this.leftCount == 1)
        {
            startInsertX = leftX(0);
            startInsertY = leftY(0);
            isInserting = true;
        } 
        else if (((Ground)this.leftSegments.get(this.leftSegments.size() - 1)).getRightEdge() < offset + 1800.0F) 
        {
            // With n points the last segment has index n - 1, so leftCount reaching n means all of
            // them are built.
            if (this.leftPoints.size() <= this.leftCount) 
            {
                return true;
            }
    
            // Continues from the previous segment's right edge, at the height of the shared point
            // leftCount - 1.
            startInsertX = ((Ground)this.leftSegments.get(this.leftSegments.size() - 1)).getRightEdge();
            startInsertY = leftY(this.leftCount - 1);
            isInserting = true;
        }
      
        if (isInserting) 
        {
            // The x distance between the segment's two points; for example, points at x 0 and 500
            // give a width of 500.
            float width = leftX(this.leftCount) - leftX(this.leftCount - 1);
            // No shape is given, so the heights come from recorded key leftCount - 1. Every left
            // segment gets leftY(0) as its fourth argument.
            Ground segment = new Ground(this.leftCount, this.physicsWorld, startInsertX, 
                    leftY(0), width, width, this.dirtRegion, this.fillRegion, this.vertexBufferManager, null, this.records.getKey(this.leftCount - 1), 3000, startInsertY, leftY(this.leftCount));

            this.leftSegments.add(segment);
            this.scene.attachChild(segment.getTopMesh());
            this.scene.attachChild(segment.getBottomMesh());
            this.lastLeft = segment;
            this.leftCount += 1;
        }
        else
        {
            // Nothing was added this frame, so getLastLeft reports null.
            this.lastLeft = null;
        }
        return false;
    }

    /**
     * Rebuilds the right segment just before the first loaded one, using the stored right points
     * and recorded values. This happens when offset is before the first segment's start + 800.
     */
    private void prependRight(float offset) 
    {
        if ((this.rightSegments.size() > 0) 
            && (offset < ((Ground)this.rightSegments.get(0)).getStartX() + 800.0F)) 
        {
            // Index 1 is the first segment of a track, so nothing comes before it.
            if (((Ground)this.rightSegments.get(0)).getIndex() >= 2) 
            {
                // Inserts only while the list holds 17 or fewer segments, so the list can grow to
                // 18; prependLeft stops at 17.
                if (this.rightSegments.size() <= 17) 
                {
                    int index = ((Ground)this.rightSegments.get(0)).getIndex();
                    // If the first index is 5, the new segment is index 4: it spans points 3 and 4
                    // and reads value 3.
                    float width = this.rightX(index - 1) - this.rightX(index - 1 - 1);
                    float startX = this.rightX(index - 1 - 1);
                    float startY = this.rightY(index - 1 - 1);
                    Ground segment = new Ground(index - 1, this.physicsWorld, startX, 
                        this.leftY(0), width, width, this.dirtRegion, this.fillRegion, this.vertexBufferManager,             null, this.records.getValue(index - 1 - 1), 3000, startY, this.rightY(index - 1));
                    // Every place that builds a right segment flips its mesh.
                    segment.flipMesh();
                    this.rightSegments.add(0, segment);
                    this.scene.attachChild(segment.getTopMesh());
                    this.scene.attachChild(segment.getBottomMesh());
                }
            }
        }
    }

    /**
     * Replays stored right segments like startLeft, except that even the first one waits until
     * point 0 is before offset + 1800.
     */
    private boolean startRight(float offset) 
    {
        float startInsertX = 0.0F;
        float startInsertY = 0.0F;
        boolean isInserting = false;
        // If point 0 is still too far, the else branch finds no segments, so nothing is added and
        // false is returned.
        if (this.rightCount == 1 && this.rightX(0) < offset + 1800.0F) 
        {
            startInsertX = this.rightX(0);
            startInsertY = this.rightY(0);
            isInserting = true;
        } 
        else if 
        (
          (this.rightSegments.size() > 0) 
        && (((Ground)this.rightSegments.get(this.rightSegments.size() - 1)).getRightEdge() < offset + 1800.0F)
        ) 
        {
            // All stored right points are used, so update switches to building right segments from
            // left ones.
            if (this.rightPoints.size() <= this.rightCount) 
            {
                return true;
            }
      
            // The edge is truncated to a whole number here, unlike in startLeft.
            startInsertX = (int)((Ground)this.rightSegments.get(this.rightSegments.size() - 1)).getRightEdge();
            startInsertY = this.rightY(this.rightCount - 1);
            isInserting = true;
        }
      
        if (isInserting) 
        {
            float width = this.rightX(this.rightCount) - this.rightX(this.rightCount - 1);
            
            Ground segment = new Ground(this.rightCount, this.physicsWorld, startInsertX,       this.leftY(0), width, width, this.dirtRegion, this.fillRegion, this.vertexBufferManager, null, this.records.getValue(this.rightCount - 1), 3000, startInsertY, this.rightY(this.rightCount));
            
            segment.flipMesh();
            this.rightSegments.add(segment);
            this.scene.attachChild(segment.getTopMesh());
            this.scene.attachChild(segment.getBottomMesh());
            this.lastRight = segment;
            this.rightCount += 1;
        }
        else
        {
            this.lastRight = null;
        }
        return false;
    }

    /**
     * Height from the first left segment whose span covers xPos. The far end is exclusive (it
     * would read past the segment's heights), so a shared edge resolves to the later segment.
     * Returns 0 when no loaded segment covers xPos.
     */
    public float heightAt(float xPos)
    {
        float height = 0.0F;
        for (int i = 0; i < this.leftSegments.size(); i++) 
        {
            Ground segment = (Ground)this.leftSegments.get(i);
            float dx = xPos - segment.getStartX();
            if ((dx >= 0.0F) && (dx < segment.getTopMesh().getWidth())) 
            {
                height = segment.getHeightAt(xPos);
                break;
            }
        }
    
        return height;
    }

    /**
     * Hit-tests the sprite only against left segment playerIndex + 1, the one under the vehicle.
     * It returns that segment's hitTest result, or 0 when that segment is not loaded.
     */
    public int collectCoin(Sprite sprite) 
    {
        int result = 0;
        for (int i = 0; i < this.leftSegments.size(); i++)
        {
            if (((Ground)this.leftSegments.get(i)).getIndex() == this.playerIndex + 1) 
            {
                result = ((Ground)this.leftSegments.get(i)).hitTest(sprite);
                break;
            }
        }
        return result;
    }

    /**
     * Appends one 500-pixel right segment after the last right segment, taking its end height from
     * the given left segment. It also records a matching right point and value. At least one right
     * segment must already exist.
     */
    public Ground createRightSegment(Ground leftSegment)
    {
        Ground last = (Ground)this.rightSegments.get(this.rightSegments.size() - 1);
        float startX = last.getRightEdge();
        float startY = last.getTrackHeight();
        float endSlope = 0.0F;
        // Continues the previous segment's end slope, or uses 0 when the last segment has no
        // height data.
        if (last.getHeightData() != null)
            endSlope = last.getHeightData().getEndSlope();
        // How far the left segment's top-mesh end differs from its track height. Beyond 200 either
        // way, this changes one of the two x values below.
        float heightDiff = leftSegment.getTopMesh().getEndY() - leftSegment.getTrackHeight();
        // Both start at 500 / 126, about 3.97. A heightDiff over 200 makes the second one -20000,
        // and a heightDiff under -200 makes the first one 2500.
        float secondControl = 500.0F / 126.0F;
        float firstControl = 500.0F / 126.0F;
        if (heightDiff > 200.0F) 
        {
            secondControl = -500.0F * 40.0F;
        } 
        else if (heightDiff < -200.0F) 
        {
            firstControl = 500.0F * 5.0F;
        }
        
        // Subtracted from the left track height: 380 on terrain type 6 and 330 otherwise.
        int gap = 330;
        if (this.terrainType == 6)
        {
            gap = 380;
        }
    
        // For a left track height of 1000 and a heightDiff of 300, off type 6, this gives 1000 -
        // 330 - 30 = 640.
        float endY = leftSegment.getTrackHeight() - gap - Math.abs(heightDiff / 10.0F);
        // The end offset plus random jitter from -50 up to 50.
        float controlY = (float) (endY - startY + Math.random() * 100.0D - 50.0D);
        Ground segment = new Ground
                (
                        this.rightCount, 
                        this.physicsWorld, 
                        startX, 
                        this.leftY(0), 
                        500.0F, 500.0F, 
                        this.dirtRegion, this.fillRegion, 
                        this.vertexBufferManager, 
                        new SegmentShape(0.0F, 0.0F, firstControl, -endSlope, secondControl, controlY, 500.0F, endY - startY), null, 3000, startY, endY
                );
        
        segment.flipMesh();
        this.rightSegments.add(segment);
        this.scene.attachChild(segment.getTopMesh());
        this.scene.attachChild(segment.getBottomMesh());
        // Adds the end point of segment rightCount, keeping rightPoints aligned with the segment
        // indices.
        this.rightPoints.add(new TerrainPoint(this, startX + 500.0F, endY));
        // Records the heights as this index's value, which prependRight later reads with getValue.
        this.records.addValue(segment.getTopMesh().getHeights());
        this.rightCount += 1;
        return segment;
    }

    /**
     * Disposes every left and right segment and empties both lists. Points, counters, sway and
     * records stay as they are.
     */
    public void clear() 
    {
        for (int i = 0; i < this.leftSegments.size(); i ++) 
        {
            ((Ground)this.leftSegments.get(i)).dispose(this.scene);
        }
    
        for (int i = 0; i < this.rightSegments.size(); i++) 
        {
            ((Ground)this.rightSegments.get(i)).dispose(this.scene);
        }
        this.leftSegments.clear();
        this.rightSegments.clear();
    }

    /**
     * Called once per frame. It grows each track by at most one segment, then moves playerIndex by
     * at most one. The right track is skipped while it has no stored points.
     */
    public void update(float offset, Vehicle vehicle)
    {
        // startLeft returns true only when replay is finished; appendLeft generates segments from
        // then on.
        if (!this.leftStarted) 
        {
            this.leftStarted = this.startLeft(offset);
        } 
        else 
        {
            this.appendLeft(offset);
        }

        if (this.rightPoints.size() > 0) 
        {
            if (!this.rightStarted) 
            {
                this.rightStarted = this.startRight(offset);
            } 
            else 
            {
                // Runs only when a left segment with index rightCount has already been created.
                if (this.rightCount <= this.leftCount - 1) 
                {
                    for (int i = 0; i < this.leftSegments.size(); i++) 
                    {
                        // Searches newest first. Each non-matching step sets lastRight to null, so
                        // it ends null if no loaded left segment has that index.
                        Ground segment = (Ground)this.leftSegments.get(this.leftSegments.size() - i -1);
                        if (segment.getIndex() == this.rightCount)
                        {
                            this.lastRight = this.createRightSegment(segment);
                            break;
                        }
                        this.lastRight = null;
                    }
                }
                else
                {
                    this.lastRight = null;
                }
            }
            
            // On terrain type 6, a right segment added this frame gets ice blocks half the time,
            // because (int)(Math.random() * 2) is 0 or 1.
            if ((this.terrainType == 6) 
                  && (this.lastRight != null) 
                  && ((int)(Math.random() * 2.0D) == 1))   
            {
                this.lastRight.addIceBlocks(this.scene, this.activity);
            }
        }
        
        // Vehicle front is getX plus the body width. playerIndex moves by at most one per call,
        // so passing several points takes several frames. The points at playerIndex and
        // playerIndex + 1 must exist.
        if (vehicle.getX() + vehicle.getBodySprite().getWidth() < leftX(this.playerIndex))
        {
            this.playerIndex -= 1;
        }
        else 
        {
            // Reaching exactly the next point's x does not advance playerIndex; the front must
            // pass it.
            if (!(vehicle.getX() + vehicle.getBodySprite().getWidth() <= leftX(this.playerIndex + 1)))
            {
                this.playerIndex += 1;
            }
        }
    }

    /**
     * Starts a run of the given type: it loads that type's textures, resets the counters, flags
     * and playerIndex, and places the wall. Types outside 1 to 10 load no textures and keep the
     * current ones. Left points must already exist, because the wall reads leftY(0).
     */
    public void setType(int type)
    {
        this.terrainType = type;
        if (type == 1) 
        {
            loadTextures("dirt1.png", "gfx/terrain1.png");
        }
        else if (type == 2) 
        {
            loadTextures("dirt2.png", "gfx/terrain5.png");
        }
        else if (type == 3) 
        {
            loadTextures("dirt3.png", "gfx/terrain5.png");
        }
        else if (type == 4) 
        {
            loadTextures("dirt4.png", "gfx/terrain4.png");
        }
        else if (type == 5)
        {
            loadTextures("dirt5.png", "gfx/terrain5.png");
        }
        else if (type == 6)
        {
            loadTextures("dirt6.png", "gfx/terrain6.png");
        }
        else if (type == 7)
        {
            loadTextures("dirt7.png", "gfx/terrain5.png");
        }
        else if (type == 8)
        {
            loadTextures("dirt8.png", "gfx/terrain8.png");
        }
        else if (type == 9)
        {
            loadTextures("dirt9.png", "gfx/terrain7.png");
        }
        else if (type == 10)
        {
            loadTextures("dirt10.jpg", "gfx/terrain10.png");
        }
    
        // Segment index 1 comes next on both tracks, so update restarts replay from point 0.
        // Segments already in the lists are not removed here, and sway is not reset.
        this.rightCount = 1;
        this.leftCount = 1;
        this.leftStarted = false;
        this.rightStarted = false;
        this.lastLeft = null;
        this.lastRight = null;
        this.playerIndex = 0;
        
        if (!ClimbHillGame.isLoaded) 
        {
            this.records.selectCurve(type);
        }
        // With the wall's 6000-pixel height centred here, it spans y from leftY(0) - 6000 to
        // leftY(0), at x 300.
        this.boundary.setPosition(300.0F, this.leftY(0) - 3000.0F);
    }

    /**
     * Sets the terrain type and rebuilds the control points from the given path segments.
     * 
     * @param type terrain type
     * @param leftSegments path segments of the left track
     * @param rightSegments path segments of the right track
     */
    public void loadLevel(int type, ArrayList leftSegments, ArrayList rightSegments)
    {
        this.terrainType = type;
        // Only the points and the type change. Segments, counters, textures and records are left
        // as they are.
        this.leftPoints.clear();
        this.rightPoints.clear();
        
        // The left path segments must yield at least one point, because the wall position below
        // reads leftY(0).
        addPoints(leftSegments, this.leftPoints);
        addPoints(rightSegments, this.rightPoints);
        
        this.boundary.setPosition(300.0F, this.leftY(0) - 3000.0F);
    }

    /**
     * Builds every segment of both tracks from the current points and writes their heights to the
     * two files. It installs samplers of those heights as record keys and values, then disposes
     * the segments. Segments already in the lists are also written to the files and disposed.
     */
    public void restore(String leftFile, String rightFile) 
    {
        // The builds must come first, because saveSegments reads the lists they fill; clear at the
        // end empties them.
        buildLeftSegments();
        buildRightSegments();
        this.records.clearCache();
        this.records.setKeys(saveSegments(getLeftSegments(), leftFile));
        this.records.setValues(saveSegments(getRightSegments(), rightFile));
        clear();
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside leftPoints. The same holds for leftY,
     * rightX and rightY.
     */
    public float leftX(int index)
    {
        return ((TerrainPoint)this.leftPoints.get(index)).getX();
    }

    /**
     * Builds one left segment per pair of consecutive points, shaped by terrain type. Unlike in
     * startLeft and appendLeft, the meshes are not attached to the scene here.
     */
    public void buildLeftSegments()
    {
        for (int i = 1; i < this.leftPoints.size(); i++) 
        {
            float startInsertX = 0.0F;
            float startInsertY = 0.0F;
            Ground segment = null;
            float slope = 0.0F;
            
            if (i == 1) 
            {
                startInsertX = leftX(0);
                startInsertY = leftY(0);
            }
            else
            {
                segment = (Ground)this.leftSegments.get(this.leftSegments.size() - 1);
                // The start x is the previous segment's right edge, truncated to a whole number.
                startInsertX = (int)segment.getRightEdge();
                startInsertY = leftY(i - 1);
            }
            
            float segWidth = leftX(i) - leftX(i - 1);

            if (i == 1) 
            {
                // The first segment takes the raw height difference between points 0 and 1, not
                // divided by the width. Later segments take the previous segment's end slope,
                // truncated.
                slope = leftY(1) - leftY(0);
            }
            else 
            {
                slope = (int)segment.getHeightData().getEndSlope();
            }
      
            float yDiff = leftY(i) - leftY(i - 1);
            Ground newSegment = null;
            // For width w and factor f, the third argument lands in [w/(4f), w/(2f)) and the fifth
            // in [w/(2f), 3w/(4f)); for 500 and 1 that is [125, 250) and [250, 375). Type 5 sets
            // the sixth argument to yDiff itself, while the default branch adds jitter.
            if (this.terrainType == 5)
            {
                newSegment = new Ground
                (
                        i, 
                        this.physicsWorld, 
                        (int)startInsertX,
                        leftY(0), 
                        segWidth, 
                        segWidth, 
                        this.dirtRegion, 
                        this.fillRegion, 
                        this.vertexBufferManager, 
                        new SegmentShape
                        (
                                0.0F, 0.0F, 
                                segWidth / (4.0F * this.slopeFactors[this.terrainType]) + (float)Math.random() * (segWidth / (4.0F * this.slopeFactors[this.terrainType])), 
                                -slope, 
                                segWidth / (2.0F * this.slopeFactors[this.terrainType]) + (float)Math.random() * (segWidth / (4.0F * this.slopeFactors[this.terrainType])), 
                                yDiff, 
                                segWidth,
                                yDiff
                        ), 
                        null, 3000,
                        startInsertY, leftY(i)
                );
            }
            else if (this.terrainType == 8)
            {
                // Type 8 is fixed: both x values sit at half the width, and the second y is half
                // of yDiff.
                newSegment = new Ground
                (
                        i, 
                        this.physicsWorld, 
                        (int)startInsertX,
                        leftY(0), 
                        segWidth, 
                        segWidth, 
                        this.dirtRegion, 
                        this.fillRegion, 
                        this.vertexBufferManager, 
                        new SegmentShape
                        (
                                0.0F, 0.0F, 
                                segWidth / 2.0F, 
                                -slope, 
                                segWidth / 2.0F, 
                                yDiff / 2.0F,
                                segWidth, 
                                yDiff
                        ), 
                        null, 3000,
                        startInsertY, leftY(i)
                );
            }
            else if (this.terrainType == 9)
            {
                // Type 9 ignores yDiff for the second y. For i below 50, it is drawn from (-10i,
                // 0] after a positive slope and from [-10i, 10i) otherwise, so i = 10 gives [-100,
                // 100). From 50 on, the bounds stay at 500.
                float controlY;
                if (i < 50)
                {
                    controlY = (int)(Math.random() * (i * 20) - i * 10) + yDiff;
               
                    if (slope > 0.0F)
                        controlY = (int)-(Math.random() * (i * 10));
                    else 
                        controlY = (int)(Math.random() * 20.0D * i) - i * 10;
                } 
                else 
                {
                    if (slope > 0.0F)
                        controlY = (int)-(Math.random() * 500.0D);
                    else 
                        controlY = (int)(Math.random() * 1000.0D) - 500;
                }
          
                // The x values are an eighth of the width and the width divided by 1.1; for a
                // width of 500 that is 62.5 and about 454.5.
                newSegment = new Ground
                (
                        i, 
                        this.physicsWorld, 
                        (int)startInsertX, 
                        leftY(0), 
                        segWidth, 
                        segWidth, 
                        this.dirtRegion, 
                        this.fillRegion, 
                        this.vertexBufferManager, 
                        new SegmentShape
                        (
                                0.0F, 0.0F, 
                                segWidth / 8.0F, -slope,
                                segWidth / 1.1F, controlY,
                                segWidth, yDiff
                        ), 
                        null, 3000,
                        startInsertY, leftY(i)
                );
            } 
            else 
            {
                // The default adds jitter to yDiff that widens with i, from [-2i, 2i) below 50 to
                // [-100, 100) after that. For example, i = 10 adds -20 up to 20.
                float controlY;
                if (i < 50)
                    controlY = yDiff + (int)(Math.random() * (i * 4.0D) - i * 2);
                else {
                    controlY = yDiff + (int)(Math.random() * 200.0D - 100.0D);
                }
                newSegment = new Ground
                    (
                      i, this.physicsWorld, 
                      (int)startInsertX, 
                      leftY(0), 
                      segWidth, 
                      segWidth, 
                      this.dirtRegion, 
                      this.fillRegion, 
                      this.vertexBufferManager, 
                      new SegmentShape
                      (
                          0.0F, 0.0F, 
                          segWidth / (4.0F * this.slopeFactors[this.terrainType]) + (float)Math.random() * (segWidth / (4.0F * this.slopeFactors[this.terrainType])), 
                          -slope, 
                          segWidth / (2.0F * this.slopeFactors[this.terrainType]) + (float)Math.random() * (segWidth / (4.0F * this.slopeFactors[this.terrainType])), 
                          controlY, 
                          segWidth, 
                          yDiff
                       ), 
                        null, 3000,
                        startInsertY, leftY(i)
                    );
            }

            // Appended in point order, so the next pass reads this segment as the last one.
            this.leftSegments.add(newSegment);
        }
    }

    /**
     * Rebuilds the left segment before the first loaded one when three things hold: offset is
     * before that segment's start + 800, its index is 2 or more, and fewer than 17 are loaded. It
     * then runs the same check for the right track. The left list must not be empty.
     */
    public void prependLeft(float offset) 
    {
        if ((offset < ((Ground)this.leftSegments.get(0)).getStartX() + 800.0F) 
            && (((Ground)this.leftSegments.get(0)).getIndex() >= 2)) 
        {
            if (this.leftSegments.size() < 17) 
            {
                int index = ((Ground)this.leftSegments.get(0)).getIndex();
                // If the first index is 4, the new segment is index 3: it spans points 2 and 3,
                // reads key 2, and starts at point 2 rather than at a right edge.
                float width = this.leftX(index - 1) - this.leftX(index - 1 - 1);
                float startX = this.leftX(index - 1 - 1);
                float startY = this.leftY(index - 1 - 1);
                Ground segment = new Ground(index - 1, this.physicsWorld, startX, this.leftY(0), width, width, this.dirtRegion, this.fillRegion, this.vertexBufferManager, null, this.records.getKey(index - 1 - 1), 3000, startY, this.leftY(index - 1));
                this.leftSegments.add(0, segment);
                this.scene.attachChild(segment.getTopMesh());
                this.scene.attachChild(segment.getBottomMesh());
              
                // When the list reaches 17, the wall moves to the new first segment's start + 800,
                // centred on that segment's track height.
                if (this.leftSegments.size() == 17) 
                {
                    this.boundary.setPosition(((Ground)this.leftSegments.get(0)).getStartX() + 800.0F, ((Ground)this.leftSegments.get(0)).getTrackHeight());
                }
            }
        }
        // Runs whatever the left-track outcome was.
        this.prependRight(offset);
    }

    public float leftY(int index)
    {
        return ((TerrainPoint)this.leftPoints.get(index)).getY();
    }

    /**
     * Builds one right segment per pair of consecutive right points. Unlike the left build,
     * segments after the first start at the previous track height plus its top-mesh height. They
     * also pass that start y as the fourth argument and double the width for the sixth. Meshes are
     * not attached here.
     */
    public void buildRightSegments()
    {
        for (int i = 1; i < this.rightPoints.size(); i++) 
        {
            float startInsertX = 0.0F;
            float startInsertY = 0.0F;
            Ground segment = null;
            float slope = 0.0F;
            
            if (i == 1) 
            {
                startInsertX = rightX(0);
                startInsertY = rightY(0);
            } 
            else 
            {
                segment = (Ground)this.rightSegments.get(this.rightSegments.size() - 1);
                startInsertX = (int)segment.getRightEdge();
                startInsertY = (int)segment.getTrackHeight() + segment.getTopMesh().getHeight();
            }
            
            float segWidth = rightX(i) - rightX(i - 1);
            if (i == 1) 
            {
                slope = rightY(1) - rightY(0);
            }
            else
            {
                // Like buildLeftSegments, this uses the raw height difference first and the
                // previous end slope, truncated, after that.
                slope = (int)segment.getHeightData().getEndSlope();
            }
            
            float yDiff = rightY(i) - rightY(i - 1);
            // yDiff plus jitter from -100 up to 100, whatever i is; both x values sit at half the
            // width.
            float controlY = rightY(i) - rightY(i - 1) + (int)(Math.random() * 200.0D - 100.0D);
            Ground newSegment = new Ground(i, this.physicsWorld, 
                    (int)startInsertX, 
                    (int)startInsertY, 
                    segWidth, 
                    segWidth * 2.0F, 
                    this.dirtRegion, 
                    this.fillRegion, 
                    this.vertexBufferManager, 
                    new SegmentShape
                    (
                        0.0F, 
                        0.0F, 
                        segWidth / 2.0F, 
                        -slope, 
                        segWidth / 2.0F, 
                        controlY, 
                        segWidth, 
                        yDiff
                    ), 
                    null, 3000, startInsertY, rightY(i)
            );
            newSegment.flipMesh();
            this.rightSegments.add(newSegment);
        }
    }

    /**
     * When the last left segment ends before offset + 1800, this generates one random segment
     * after it. It adds the segment's end point and records its heights as a key. The left list
     * must not be empty.
     */
    public void appendLeft(float offset)
    {
        if (((Ground)this.leftSegments.get(this.leftSegments.size() - 1)).getRightEdge() < offset + 1800.0F) 
        {
            Ground last = (Ground)this.leftSegments.get(this.leftSegments.size() - 1);
            float startX = last.getRightEdge();
            float startY = last.getTrackHeight();
            // Width by type: 300 for type 1, 1000 for types 5 and 9, 200 for type 10, and 500
            // otherwise.
            float width = 500.0F;
            if (this.terrainType == 1)
            {
                width = 300.0F;
            }
            else if (this.terrainType == 5 || this.terrainType == 9)
            {
                width = 1000.0F;
            }
            else if (this.terrainType == 10)
            {
                width = 200.0F;
            }
            
            float endSlope;
            // Continues the previous end slope, or uses 0 when the last segment has no height
            // data.
            if (last.getHeightData() != null) 
            {
                endSlope = last.getHeightData().getEndSlope();
            } 
            else 
            {
                endSlope = 0.0F;
            }
            float heightDiff = 0.0F;
            // For width w and factor f, the range term w/(10f) - w/f is negative. A positive sway
            // therefore gives heightDiff in (-0.9w/f, 0], and a negative one gives [0, 0.9w/f);
            // for 500 and 1 that is (-450, 0] or [0, 450).
            if (this.sway > 0) 
            {
                heightDiff = (int)(Math.random()* (width / (10.0F * this.slopeFactors[this.terrainType]) -            width / this.slopeFactors[this.terrainType]));
                // sway moves one step toward zero per segment, so a run with sway 3 yields three
                // segments in that direction.
                this.sway -= 1;
            } 
            else if (this.sway < 0) 
            {
                heightDiff = (int)(Math.random() * (width / this.slopeFactors[this.terrainType] -           width / (10.0F * this.slopeFactors[this.terrainType])));
                this.sway += 1;
            }
      
            // Picks a new run length from -5 to 4 after truncation toward zero. A run length of 0
            // makes the next segment end at its start height, and a new one is then picked. sway
            // starts at 0, so the first appended segment also ends level.
            if (this.sway == 0) 
            {
                this.sway = (int)(Math.random() * 10.0D - 5.0D);
            }
        
            Ground segment;
            // Type 5 uses the same random x spread as the default, and its second y equals
            // heightDiff.
            if (this.terrainType == 5)
            {
                segment = new Ground
                        (
                                this.leftCount, 
                                this.physicsWorld, 
                                startX, 
                                this.leftY(0), 
                                width, width, 
                                this.dirtRegion, 
                                this.fillRegion, 
                                this.vertexBufferManager, 
                                new SegmentShape
                                (
                                        0.0F, 0.0F, 

                                        width / (4.0F * this.slopeFactors[this.terrainType]) + (float)Math.random() * (width / (4.0F * this.slopeFactors[this.terrainType])), 
                                        -endSlope, 

                                        width / (2.0F * this.slopeFactors[this.terrainType]) + (float)Math.random() * (width / (4.0F * this.slopeFactors[this.terrainType])), 
                                        (int)heightDiff, width, heightDiff
                                ), 
                                null, 3000, startY, startY + heightDiff
                        );
            }
            else if (this.terrainType == 8)
            {
                // Type 8: both x values sit at half the width, and the second y is half of
                // heightDiff.
                segment = new Ground
                        (
                                this.leftCount, 
                                this.physicsWorld, 
                                startX, 
                                this.leftY(0), 
                                width, 
                                width, 
                                this.dirtRegion, 
                                this.fillRegion, 
                                this.vertexBufferManager, 
                                new SegmentShape
                                (
                                        0.0F, 0.0F, 
                                        width / 2.0F, 
                                        -endSlope, 
                                        width / 2.0F, 
                                        (int)(heightDiff / 2.0F), 
                                        width, heightDiff
                                ), 
                                null, 3000, startY, startY + heightDiff
                        );
            }
            else if (this.terrainType == 9)
            {
                // Type 9: the second y comes from (-500, 0] after a positive end slope, and from
                // [-500, 500) otherwise.
                int controlY;
                if (endSlope > 0.0F) 
                {
                    controlY = (int)-(Math.random() * 500.0D);
                } 
                else 
                {
                    controlY = (int)(Math.random() * 1000.0D) - 500;
                }
    
                segment = new Ground
                        (
                                this.leftCount, 
                                this.physicsWorld, 
                                startX, 
                                this.leftY(0), 
                                width, 
                                width, 
                                this.dirtRegion, 
                                this.fillRegion, 
                                this.vertexBufferManager, 
                                new SegmentShape
                                (
                                        0.0F, 0.0F, 
                                        width / 8.0F, 
                                        -endSlope, 
                                        width / 1.1F, 
                                        controlY, 
                                        width, heightDiff
                                ), 
                                null, 3000, startY, startY + heightDiff
                        );
            } 
            else 
            {
                // Default: the second y falls in [-w/(4f), w/(4f)), for example [-125, 125) for a
                // width of 500 and a factor of 1.
                int controlY = (int)(Math.random() * width / (2.0F * this.slopeFactors[this.terrainType]) - width / (4.0F * this.slopeFactors[this.terrainType]));
        
                segment = new Ground
                        (
                                this.leftCount, 
                                this.physicsWorld, 
                                startX, 
                                this.leftY(0), 
                                width, 
                                width, 
                                this.dirtRegion, 
                                this.fillRegion, 
                                this.vertexBufferManager, 
                                new SegmentShape
                                (
                                        0.0F, 0.0F, 
                                        width / (4.0F * this.slopeFactors[this.terrainType]) + (float)Math.random() * (width / (4.0F * this.slopeFactors[this.terrainType])), 
                                        -endSlope, 
                                        width / (2.0F * this.slopeFactors[this.terrainType]) + (float)Math.random() * (width / (4.0F * this.slopeFactors[this.terrainType])), 
                                        controlY, 
                                        width, heightDiff
                                ), 
                                null, 3000, startY, startY + heightDiff
                        );
            }

            this.lastLeft = segment;
            this.leftSegments.add(segment);
            this.scene.attachChild(segment.getTopMesh());
            this.scene.attachChild(segment.getBottomMesh());
            // The end point keeps the points in step with the segments, so leftX and leftY cover
            // the new index and playerIndex can keep advancing.
            this.leftPoints.add(new TerrainPoint(this, startX + width, startY + heightDiff));
            // Recorded as a key, the list prependLeft reads to rebuild this segment later.
            this.records.addKey(segment.getTopMesh().getHeights());
            this.leftCount += 1;
        }
        else
        {
            this.lastLeft = null;
        }
    }

    public float rightX(int index)
    {
        return ((TerrainPoint)this.rightPoints.get(index)).getX();
    }

    /**
     * Returns the live list, not a copy; restore passes it straight to saveSegments.
     */
    public ArrayList getLeftSegments()
    {
        return this.leftSegments;
    }

    /**
     * Drops at most the oldest left segment per call. It does so only when more than 8 are loaded
     * and that segment's right edge is more than 800 pixels behind offset.
     */
    public void removeOldLeft(float offset)
    {
        if ((this.leftSegments.size() > 8) && (((Ground)this.leftSegments.get(0)).getRightEdge() < offset - 800.0F)) 
        {
            ((Ground)this.leftSegments.get(0)).dispose(this.scene);
            this.leftSegments.remove(0);
        }
    }

    public float rightY(int index)
    {
        return ((TerrainPoint)this.rightPoints.get(index)).getY();
    }

    public ArrayList getRightSegments()
    {
        return this.rightSegments;
    }

    public void removeOldRight(float offset)
    {
        if (this.rightSegments.size() > 0) 
        {
            // A lone right segment is kept until its right edge is more than 5000 pixels behind
            // offset; with more segments the usual 800 applies. At most one segment is removed per
            // call.
            if (this.rightSegments.size() == 1) 
            {
                if (((Ground)this.rightSegments.get(0)).getRightEdge() < offset - 5000.0F) 
                {
                    ((Ground)this.rightSegments.get(0)).dispose(this.scene);
                    this.rightSegments.remove(0);
                }
            } 
            else if (((Ground)this.rightSegments.get(0)).getRightEdge() < offset - 800.0F) 
            {
                ((Ground)this.rightSegments.get(0)).dispose(this.scene);
                this.rightSegments.remove(0);
            }
        }
    }

    /**
     * Null unless the latest startLeft or appendLeft call added a segment; prependLeft never sets
     * it.
     */
    public Ground getLastLeft()
    {
        return this.lastLeft;
    }

}
