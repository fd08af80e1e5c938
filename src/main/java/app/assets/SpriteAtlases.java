/*
 * Pulls every sprite atlas the game uses out of a libGDX AssetManager into public static fields,
 * so other code reads them without holding an instance. All work happens in the constructor, which
 * needs the manager to have loaded every listed path already. Until the constructor runs the
 * fields are null, and each later construction reassigns all of them and builds fresh lists.
 * Single atlases get their own field, while related atlases are grouped into Array fields whose
 * indices are fixed by the order of the add calls, so the position of each add is part of the
 * contract with the code that reads them.
 */
package app.assets;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class SpriteAtlases {
    /**
     * Each is assigned from one path per constructor call; some names differ from their file, e.g.
     * bgOutAtlas reads bg_out.atlas and letterSidesAtlas reads letterssides.atlas.
     */
    public static TextureAtlas polgramAtlas, nbAtlas, logoAtlas, ninjaAtlas, wallsAtlas, bgAtlas, bgOutAtlas, boxAtlas, pathAtlas, psAtlas, pmAtlas, shotAtlas,
            barrDeacAtlas, initScreenAtlas, lightsAtlas, mapsAtlas, diskAtlas, partAtlas, nfaceAtlas, ofaceAtlas, pcfaceAtlas, efaceAtlas, diskfaceAtlas,
            prisFaceAtlas, stairsLAtlas, stairsRAtlas, stairsAtlas, heartAtlas, spiralAtlas, lettersAtlas, letterSidesAtlas, pcOnAtlas, pcOffAtlas, pcArrAtlas, shotEffAtlas,
            rotateAtlas, mineAtlas, starsAtlas, promoAtlas, fingerAtlas;
    /**
     * Every list holds atlases at positions set by its add order in the constructor; reordering or
     * inserting an add changes which atlas an index returns for every reader of that list.
     */
    public static Array<TextureAtlas> knockdownAtlases, standupAtlases, explosionAtlases, laserAtlases, spikeAtlases,
            barrierAtlases, rocketAtlases, bannerAtlases, oldPrisAtlases, playerWalkAtlases, enemyWalkAtlases, gWalkAtlases, gThrowAtlases, bulletAtlases,
            obstacleAtlases, trampolineAtlases, playerFattAtlases, playerAttackAtlases, soldierWalkAtlases, lWalkAtlases, doorAtlases, buttonAtlases;
    /**
     * eStanceAtlas, sStanceAtlas, lStanceAtlas and gStanceAtlas are each assigned right after
     * enemyWalkAtlases, soldierWalkAtlases, lWalkAtlases and gWalkAtlases respectively;
     * triggerAtlas is assigned after spiralAtlas.
     */
    public static TextureAtlas eStanceAtlas, sStanceAtlas, lStanceAtlas, gStanceAtlas, triggerAtlas;

    /**
     * Each field receives what assets.get returns for its path with TextureAtlas.class.
     */
    public SpriteAtlases(AssetManager assets) {
        // AssetManager.get throws when a path is not loaded in this manager, so one missing atlas
        // stops construction at that line, and fields assigned before it already hold their new
        // values.
        polgramAtlas = assets.get("sprites/polgram.atlas", TextureAtlas.class);
        nbAtlas = assets.get("sprites/nb.atlas", TextureAtlas.class);
        logoAtlas = assets.get("sprites/logo.atlas", TextureAtlas.class);
        ninjaAtlas = assets.get("sprites/ninja.atlas", TextureAtlas.class);
        wallsAtlas = assets.get("sprites/walls.atlas", TextureAtlas.class);
        bgAtlas = assets.get("sprites/bg.atlas", TextureAtlas.class);
        bgOutAtlas = assets.get("sprites/bg_out.atlas", TextureAtlas.class);
        boxAtlas = assets.get("sprites/box.atlas", TextureAtlas.class);
        pathAtlas = assets.get("sprites/path.atlas", TextureAtlas.class);
        psAtlas = assets.get("sprites/ps.atlas", TextureAtlas.class);
        pmAtlas = assets.get("sprites/pm.atlas", TextureAtlas.class);
        shotAtlas = assets.get("sprites/shot.atlas", TextureAtlas.class);
        barrDeacAtlas = assets.get("sprites/barr_deac.atlas", TextureAtlas.class);
        initScreenAtlas = assets.get("sprites/init_screen.atlas", TextureAtlas.class);
        lightsAtlas = assets.get("sprites/lights.atlas", TextureAtlas.class);
        mapsAtlas = assets.get("sprites/maps.atlas", TextureAtlas.class);
        diskAtlas = assets.get("sprites/disk.atlas", TextureAtlas.class);
        partAtlas = assets.get("sprites/part.atlas", TextureAtlas.class);
        nfaceAtlas = assets.get("sprites/nface.atlas", TextureAtlas.class);
        ofaceAtlas = assets.get("sprites/oface.atlas", TextureAtlas.class);
        pcfaceAtlas = assets.get("sprites/pcface.atlas", TextureAtlas.class);
        efaceAtlas = assets.get("sprites/eface.atlas", TextureAtlas.class);
        diskfaceAtlas = assets.get("sprites/diskface.atlas", TextureAtlas.class);
        prisFaceAtlas = assets.get("sprites/pris_face.atlas", TextureAtlas.class);
        stairsLAtlas = assets.get("sprites/stairs_l.atlas", TextureAtlas.class);
        stairsRAtlas = assets.get("sprites/stairs_r.atlas", TextureAtlas.class);
        stairsAtlas = assets.get("sprites/stairs.atlas", TextureAtlas.class);
        heartAtlas = assets.get("sprites/heart.atlas", TextureAtlas.class);
        // knockdown2 is added first, so index 0 is knockdown2.atlas and index 1 knockdown.atlas;
        // standupAtlases keeps the same order, so one index picks matching entries in both lists.
        knockdownAtlases = new Array<>();
        knockdownAtlases.add(assets.get("sprites/knockdown2.atlas", TextureAtlas.class));
        knockdownAtlases.add(assets.get("sprites/knockdown.atlas", TextureAtlas.class));
        standupAtlases = new Array<>();
        standupAtlases.add(assets.get("sprites/standup2.atlas", TextureAtlas.class));
        standupAtlases.add(assets.get("sprites/standup.atlas", TextureAtlas.class));
        // Two entries: expl_b at index 0 and expl_bu at index 1.
        explosionAtlases = new Array<>();
        explosionAtlases.add(assets.get("sprites/expl_b.atlas", TextureAtlas.class));
        explosionAtlases.add(assets.get("sprites/expl_bu.atlas", TextureAtlas.class));
        // Suffix order _d, _l, _u, _r gives indices 0 to 3; barrierAtlases and spikeAtlases use
        // the same order, so index 2 selects the _u file in all three lists.
        laserAtlases = new Array<>();
        laserAtlases.add(assets.get("sprites/las_d.atlas", TextureAtlas.class));
        laserAtlases.add(assets.get("sprites/las_l.atlas", TextureAtlas.class));
        laserAtlases.add(assets.get("sprites/las_u.atlas", TextureAtlas.class));
        laserAtlases.add(assets.get("sprites/las_r.atlas", TextureAtlas.class));
        barrierAtlases = new Array<>();
        barrierAtlases.add(assets.get("sprites/barr_d.atlas", TextureAtlas.class));
        barrierAtlases.add(assets.get("sprites/barr_l.atlas", TextureAtlas.class));
        barrierAtlases.add(assets.get("sprites/barr_u.atlas", TextureAtlas.class));
        barrierAtlases.add(assets.get("sprites/barr_r.atlas", TextureAtlas.class));
        rotateAtlas = assets.get("sprites/rotate.atlas", TextureAtlas.class);
        mineAtlas = assets.get("sprites/mine.atlas", TextureAtlas.class);
        starsAtlas = assets.get("sprites/stars.atlas", TextureAtlas.class);
        promoAtlas = assets.get("sprites/promo.atlas", TextureAtlas.class);
        fingerAtlas = assets.get("sprites/finger.atlas", TextureAtlas.class);
        lettersAtlas = assets.get("sprites/letters.atlas", TextureAtlas.class);
        letterSidesAtlas = assets.get("sprites/letterssides.atlas", TextureAtlas.class);
        spikeAtlases = new Array<>();
        spikeAtlases.add(assets.get("sprites/spike_d.atlas", TextureAtlas.class));
        spikeAtlases.add(assets.get("sprites/spike_l.atlas", TextureAtlas.class));
        spikeAtlases.add(assets.get("sprites/spike_u.atlas", TextureAtlas.class));
        spikeAtlases.add(assets.get("sprites/spike_r.atlas", TextureAtlas.class));
        // Eight entries in suffix order _tr, _tl, _br, _bl, _lu, _ld, _ru, _rd;
        // playerAttackAtlases repeats this order, so index 5 is p_walk_ld here and p_att_ld there.
        playerWalkAtlases = new Array<>();
        playerWalkAtlases.add(assets.get("sprites/p_walk_tr.atlas", TextureAtlas.class));
        playerWalkAtlases.add(assets.get("sprites/p_walk_tl.atlas", TextureAtlas.class));
        playerWalkAtlases.add(assets.get("sprites/p_walk_br.atlas", TextureAtlas.class));
        playerWalkAtlases.add(assets.get("sprites/p_walk_bl.atlas", TextureAtlas.class));
        playerWalkAtlases.add(assets.get("sprites/p_walk_lu.atlas", TextureAtlas.class));
        playerWalkAtlases.add(assets.get("sprites/p_walk_ld.atlas", TextureAtlas.class));
        playerWalkAtlases.add(assets.get("sprites/p_walk_ru.atlas", TextureAtlas.class));
        playerWalkAtlases.add(assets.get("sprites/p_walk_rd.atlas", TextureAtlas.class));
        // _l sits at index 0 and _r at index 1; soldierWalkAtlases, lWalkAtlases, gWalkAtlases and
        // gThrowAtlases follow the same two-entry order.
        enemyWalkAtlases = new Array<>();
        enemyWalkAtlases.add(assets.get("sprites/e_walk_l.atlas", TextureAtlas.class));
        enemyWalkAtlases.add(assets.get("sprites/e_walk_r.atlas", TextureAtlas.class));
        eStanceAtlas = assets.get("sprites/e_stance.atlas", TextureAtlas.class);
        soldierWalkAtlases = new Array<>();
        soldierWalkAtlases.add(assets.get("sprites/s_walk_l.atlas", TextureAtlas.class));
        soldierWalkAtlases.add(assets.get("sprites/s_walk_r.atlas", TextureAtlas.class));
        sStanceAtlas = assets.get("sprites/s_stance.atlas", TextureAtlas.class);
        lWalkAtlases = new Array<>();
        lWalkAtlases.add(assets.get("sprites/l_walk_l.atlas", TextureAtlas.class));
        lWalkAtlases.add(assets.get("sprites/l_walk_r.atlas", TextureAtlas.class));
        lStanceAtlas = assets.get("sprites/l_stance.atlas", TextureAtlas.class);
        gWalkAtlases = new Array<>();
        gWalkAtlases.add(assets.get("sprites/g_walk_l.atlas", TextureAtlas.class));
        gWalkAtlases.add(assets.get("sprites/g_walk_r.atlas", TextureAtlas.class));
        gStanceAtlas = assets.get("sprites/g_stance.atlas", TextureAtlas.class);
        gThrowAtlases = new Array<>();
        gThrowAtlases.add(assets.get("sprites/g_throw_l.atlas", TextureAtlas.class));
        gThrowAtlases.add(assets.get("sprites/g_throw_r.atlas", TextureAtlas.class));
        spiralAtlas = assets.get("sprites/spiral.atlas", TextureAtlas.class);
        triggerAtlas = assets.get("sprites/trigger.atlas", TextureAtlas.class);
        // Entries come in pairs with the _b file first: indices 0 and 1 are ur_b and ur, 2 and 3
        // ul_b and ul, and so on, so each even index is a _b atlas and the next odd index its
        // plain partner. The suffix order ur, ul, dr, dl here differs from the walk and attack
        // lists.
        playerFattAtlases = new Array<>();
        playerFattAtlases.add(assets.get("sprites/p_fatt_ur_b.atlas", TextureAtlas.class));
        playerFattAtlases.add(assets.get("sprites/p_fatt_ur.atlas", TextureAtlas.class));
        playerFattAtlases.add(assets.get("sprites/p_fatt_ul_b.atlas", TextureAtlas.class));
        playerFattAtlases.add(assets.get("sprites/p_fatt_ul.atlas", TextureAtlas.class));
        playerFattAtlases.add(assets.get("sprites/p_fatt_dr_b.atlas", TextureAtlas.class));
        playerFattAtlases.add(assets.get("sprites/p_fatt_dr.atlas", TextureAtlas.class));
        playerFattAtlases.add(assets.get("sprites/p_fatt_dl_b.atlas", TextureAtlas.class));
        playerFattAtlases.add(assets.get("sprites/p_fatt_dl.atlas", TextureAtlas.class));
        playerAttackAtlases = new Array<>();
        playerAttackAtlases.add(assets.get("sprites/p_att_tr.atlas", TextureAtlas.class));
        playerAttackAtlases.add(assets.get("sprites/p_att_tl.atlas", TextureAtlas.class));
        playerAttackAtlases.add(assets.get("sprites/p_att_br.atlas", TextureAtlas.class));
        playerAttackAtlases.add(assets.get("sprites/p_att_bl.atlas", TextureAtlas.class));
        playerAttackAtlases.add(assets.get("sprites/p_att_lu.atlas", TextureAtlas.class));
        playerAttackAtlases.add(assets.get("sprites/p_att_ld.atlas", TextureAtlas.class));
        playerAttackAtlases.add(assets.get("sprites/p_att_ru.atlas", TextureAtlas.class));
        playerAttackAtlases.add(assets.get("sprites/p_att_rd.atlas", TextureAtlas.class));
        // _r comes before _l in each pair here (o_hor_r 0, o_hor_l 1, o_ver_r 2, o_ver_l 3), the
        // reverse of the walk lists.
        obstacleAtlases = new Array<>();
        obstacleAtlases.add(assets.get("sprites/o_hor_r.atlas", TextureAtlas.class));
        obstacleAtlases.add(assets.get("sprites/o_hor_l.atlas", TextureAtlas.class));
        obstacleAtlases.add(assets.get("sprites/o_ver_r.atlas", TextureAtlas.class));
        obstacleAtlases.add(assets.get("sprites/o_ver_l.atlas", TextureAtlas.class));
        // Suffixes _b, _l, _t, _r take indices 0 to 3, not the _d, _l, _u, _r letters of the
        // laser, barrier and spike lists.
        trampolineAtlases = new Array<>();
        trampolineAtlases.add(assets.get("sprites/tramp_b.atlas", TextureAtlas.class));
        trampolineAtlases.add(assets.get("sprites/tramp_l.atlas", TextureAtlas.class));
        trampolineAtlases.add(assets.get("sprites/tramp_t.atlas", TextureAtlas.class));
        trampolineAtlases.add(assets.get("sprites/tramp_r.atlas", TextureAtlas.class));
        // Only the _r file is loaded for this effect atlas.
        shotEffAtlas = assets.get("sprites/shot_eff_r.atlas", TextureAtlas.class);
        pcOffAtlas = assets.get("sprites/pc_off.atlas", TextureAtlas.class);
        pcOnAtlas = assets.get("sprites/pc_on.atlas", TextureAtlas.class);
        pcArrAtlas = assets.get("sprites/pc_arr.atlas", TextureAtlas.class);
        // The order _l, _r, _d, _u differs from laserAtlases, so index 0 is bull_l here but las_d
        // there; _ul and _ur take 4 and 5, and bull_gran and bull_part sit at 6 and 7.
        bulletAtlases = new Array<>();
        bulletAtlases.add(assets.get("sprites/bull_l.atlas", TextureAtlas.class));
        bulletAtlases.add(assets.get("sprites/bull_r.atlas", TextureAtlas.class));
        bulletAtlases.add(assets.get("sprites/bull_d.atlas", TextureAtlas.class));
        bulletAtlases.add(assets.get("sprites/bull_u.atlas", TextureAtlas.class));
        bulletAtlases.add(assets.get("sprites/bull_ul.atlas", TextureAtlas.class));
        bulletAtlases.add(assets.get("sprites/bull_ur.atlas", TextureAtlas.class));
        bulletAtlases.add(assets.get("sprites/bull_gran.atlas", TextureAtlas.class));
        bulletAtlases.add(assets.get("sprites/bull_part.atlas", TextureAtlas.class));
        // Seven entries: close _l and _r at 0 and 1, init _l and _r at 2 and 3, door_open alone at
        // 4, then arr _l and _r at 5 and 6, so _l is even in the first two pairs but odd in the
        // last.
        doorAtlases = new Array<>();
        doorAtlases.add(assets.get("sprites/door_close_l.atlas", TextureAtlas.class));
        doorAtlases.add(assets.get("sprites/door_close_r.atlas", TextureAtlas.class));
        doorAtlases.add(assets.get("sprites/door_init_l.atlas", TextureAtlas.class));
        doorAtlases.add(assets.get("sprites/door_init_r.atlas", TextureAtlas.class));
        doorAtlases.add(assets.get("sprites/door_open.atlas", TextureAtlas.class));
        doorAtlases.add(assets.get("sprites/door_arr_l.atlas", TextureAtlas.class));
        doorAtlases.add(assets.get("sprites/door_arr_r.atlas", TextureAtlas.class));
        // Nine entries: start_btn at 0, sound_btn and sound_btn_gp at 1 and 2, btns at 3, logbtn
        // at 4, rate at 5, info at 6, and music_btn and music_btn_gp at 7 and 8.
        buttonAtlases = new Array<>();
        buttonAtlases.add(assets.get("sprites/start_btn.atlas", TextureAtlas.class));
        buttonAtlases.add(assets.get("sprites/sound_btn.atlas", TextureAtlas.class));
        buttonAtlases.add(assets.get("sprites/sound_btn_gp.atlas", TextureAtlas.class));
        buttonAtlases.add(assets.get("sprites/btns.atlas", TextureAtlas.class));
        buttonAtlases.add(assets.get("sprites/logbtn.atlas", TextureAtlas.class));
        buttonAtlases.add(assets.get("sprites/rate.atlas", TextureAtlas.class));
        buttonAtlases.add(assets.get("sprites/info.atlas", TextureAtlas.class));
        buttonAtlases.add(assets.get("sprites/music_btn.atlas", TextureAtlas.class));
        buttonAtlases.add(assets.get("sprites/music_btn_gp.atlas", TextureAtlas.class));
        // rocket_open at 0, rocket_close at 1, then r_bf at 2 and l_bf at 3, with _r before _l.
        rocketAtlases = new Array<>();
        rocketAtlases.add(assets.get("sprites/rocket_open.atlas", TextureAtlas.class));
        rocketAtlases.add(assets.get("sprites/rocket_close.atlas", TextureAtlas.class));
        rocketAtlases.add(assets.get("sprites/rocket_r_bf.atlas", TextureAtlas.class));
        rocketAtlases.add(assets.get("sprites/rocket_l_bf.atlas", TextureAtlas.class));
        // baners.atlas at 0 and baners_go.atlas at 5 are separated by banerm, banerb, popup and
        // controls at 1 to 4.
        bannerAtlases = new Array<>();
        bannerAtlases.add(assets.get("sprites/baners.atlas", TextureAtlas.class));
        bannerAtlases.add(assets.get("sprites/banerm.atlas", TextureAtlas.class));
        bannerAtlases.add(assets.get("sprites/banerb.atlas", TextureAtlas.class));
        bannerAtlases.add(assets.get("sprites/popup.atlas", TextureAtlas.class));
        bannerAtlases.add(assets.get("sprites/controls.atlas", TextureAtlas.class));
        bannerAtlases.add(assets.get("sprites/baners_go.atlas", TextureAtlas.class));
        // old_left 0, old_right 1, pris_left 2, pris_right 3: each pair puts left at the even
        // index and right at the next odd one.
        oldPrisAtlases = new Array<>();
        oldPrisAtlases.add(assets.get("sprites/old_left.atlas", TextureAtlas.class));
        oldPrisAtlases.add(assets.get("sprites/old_right.atlas", TextureAtlas.class));
        oldPrisAtlases.add(assets.get("sprites/pris_left.atlas", TextureAtlas.class));
        oldPrisAtlases.add(assets.get("sprites/pris_right.atlas", TextureAtlas.class));
    }
}
