package app.assets;

import j0.e_2;

import j1.a_2;

import r0.k_2;

/**
 * Every field is static and stays null until an instance is constructed. Each construction
 * reassigns all of them and replaces every list with a new one, so a reference kept to an earlier
 * list does not see the new entries.
 */
public class SpriteAtlases {
    public static k_2 polgramAtlas, nbAtlas, logoAtlas, ninjaAtlas, wallsAtlas, bgAtlas, bgOutAtlas, boxAtlas, pathAtlas, psAtlas, pmAtlas, shotAtlas,
            barrDeacAtlas, initScreenAtlas, lightsAtlas, mapsAtlas, diskAtlas, partAtlas, nfaceAtlas, ofaceAtlas, pcfaceAtlas, efaceAtlas, diskfaceAtlas,
            prisFaceAtlas, stairsLAtlas, stairsRAtlas, stairsAtlas, heartAtlas, spiralAtlas, lettersAtlas, letterSidesAtlas, pcOnAtlas, pcOffAtlas, pcArrAtlas, shotEffAtlas,
            rotateAtlas, mineAtlas, starsAtlas, promoAtlas, fingerAtlas;
    /**
     * Entries in these lists are picked by position, and the position is the order of the add
     * calls in the constructor. Reordering a line there changes what an index selects.
     */
    public static a_2<k_2> knockdownAtlases, standupAtlases, explosionAtlases, laserAtlases, spikeAtlases,
            barrierAtlases, rocketAtlases, bannerAtlases, oldPrisAtlases, playerWalkAtlases, enemyWalkAtlases, gWalkAtlases, gThrowAtlases, bulletAtlases,
            obstacleAtlases, trampolineAtlases, playerFattAtlases, playerAttackAtlases, soldierWalkAtlases, lWalkAtlases, doorAtlases, buttonAtlases;
    public static k_2 eStanceAtlas, sStanceAtlas, lStanceAtlas, gStanceAtlas, triggerAtlas;

    /**
     * Each field receives what assets.D returns for its path with k_2.class.
     */
    public SpriteAtlases(e_2 assets) {
        polgramAtlas = assets.D("sprites/polgram.atlas", k_2.class);
        nbAtlas = assets.D("sprites/nb.atlas", k_2.class);
        logoAtlas = assets.D("sprites/logo.atlas", k_2.class);
        ninjaAtlas = assets.D("sprites/ninja.atlas", k_2.class);
        wallsAtlas = assets.D("sprites/walls.atlas", k_2.class);
        bgAtlas = assets.D("sprites/bg.atlas", k_2.class);
        bgOutAtlas = assets.D("sprites/bg_out.atlas", k_2.class);
        boxAtlas = assets.D("sprites/box.atlas", k_2.class);
        pathAtlas = assets.D("sprites/path.atlas", k_2.class);
        psAtlas = assets.D("sprites/ps.atlas", k_2.class);
        pmAtlas = assets.D("sprites/pm.atlas", k_2.class);
        shotAtlas = assets.D("sprites/shot.atlas", k_2.class);
        barrDeacAtlas = assets.D("sprites/barr_deac.atlas", k_2.class);
        initScreenAtlas = assets.D("sprites/init_screen.atlas", k_2.class);
        lightsAtlas = assets.D("sprites/lights.atlas", k_2.class);
        mapsAtlas = assets.D("sprites/maps.atlas", k_2.class);
        diskAtlas = assets.D("sprites/disk.atlas", k_2.class);
        partAtlas = assets.D("sprites/part.atlas", k_2.class);
        nfaceAtlas = assets.D("sprites/nface.atlas", k_2.class);
        ofaceAtlas = assets.D("sprites/oface.atlas", k_2.class);
        pcfaceAtlas = assets.D("sprites/pcface.atlas", k_2.class);
        efaceAtlas = assets.D("sprites/eface.atlas", k_2.class);
        diskfaceAtlas = assets.D("sprites/diskface.atlas", k_2.class);
        prisFaceAtlas = assets.D("sprites/pris_face.atlas", k_2.class);
        stairsLAtlas = assets.D("sprites/stairs_l.atlas", k_2.class);
        stairsRAtlas = assets.D("sprites/stairs_r.atlas", k_2.class);
        stairsAtlas = assets.D("sprites/stairs.atlas", k_2.class);
        heartAtlas = assets.D("sprites/heart.atlas", k_2.class);
        knockdownAtlases = new a_2<>();
        // Index 0 is knockdown2.atlas and index 1 is knockdown.atlas, so the numbered file comes
        // first. standupAtlases follows the same pattern.
        knockdownAtlases.g(assets.D("sprites/knockdown2.atlas", k_2.class));
        knockdownAtlases.g(assets.D("sprites/knockdown.atlas", k_2.class));
        standupAtlases = new a_2<>();
        standupAtlases.g(assets.D("sprites/standup2.atlas", k_2.class));
        standupAtlases.g(assets.D("sprites/standup.atlas", k_2.class));
        explosionAtlases = new a_2<>();
        explosionAtlases.g(assets.D("sprites/expl_b.atlas", k_2.class));
        explosionAtlases.g(assets.D("sprites/expl_bu.atlas", k_2.class));
        laserAtlases = new a_2<>();
        // The suffix order _d, _l, _u, _r gives indices 0 to 3. barrierAtlases and spikeAtlases
        // use the same order, so one index picks the same suffix in all three lists.
        laserAtlases.g(assets.D("sprites/las_d.atlas", k_2.class));
        laserAtlases.g(assets.D("sprites/las_l.atlas", k_2.class));
        laserAtlases.g(assets.D("sprites/las_u.atlas", k_2.class));
        laserAtlases.g(assets.D("sprites/las_r.atlas", k_2.class));
        barrierAtlases = new a_2<>();
        barrierAtlases.g(assets.D("sprites/barr_d.atlas", k_2.class));
        barrierAtlases.g(assets.D("sprites/barr_l.atlas", k_2.class));
        barrierAtlases.g(assets.D("sprites/barr_u.atlas", k_2.class));
        barrierAtlases.g(assets.D("sprites/barr_r.atlas", k_2.class));
        rotateAtlas = assets.D("sprites/rotate.atlas", k_2.class);
        mineAtlas = assets.D("sprites/mine.atlas", k_2.class);
        starsAtlas = assets.D("sprites/stars.atlas", k_2.class);
        promoAtlas = assets.D("sprites/promo.atlas", k_2.class);
        fingerAtlas = assets.D("sprites/finger.atlas", k_2.class);
        lettersAtlas = assets.D("sprites/letters.atlas", k_2.class);
        letterSidesAtlas = assets.D("sprites/letterssides.atlas", k_2.class);
        spikeAtlases = new a_2<>();
        spikeAtlases.g(assets.D("sprites/spike_d.atlas", k_2.class));
        spikeAtlases.g(assets.D("sprites/spike_l.atlas", k_2.class));
        spikeAtlases.g(assets.D("sprites/spike_u.atlas", k_2.class));
        spikeAtlases.g(assets.D("sprites/spike_r.atlas", k_2.class));
        playerWalkAtlases = new a_2<>();
        // There are eight entries, with suffixes tr, tl, br, bl, lu, ld, ru, rd at positions 0 to
        // 7. playerAttackAtlases repeats this order, so the same index selects the matching suffix
        // in both lists.
        playerWalkAtlases.g(assets.D("sprites/p_walk_tr.atlas", k_2.class));
        playerWalkAtlases.g(assets.D("sprites/p_walk_tl.atlas", k_2.class));
        playerWalkAtlases.g(assets.D("sprites/p_walk_br.atlas", k_2.class));
        playerWalkAtlases.g(assets.D("sprites/p_walk_bl.atlas", k_2.class));
        playerWalkAtlases.g(assets.D("sprites/p_walk_lu.atlas", k_2.class));
        playerWalkAtlases.g(assets.D("sprites/p_walk_ld.atlas", k_2.class));
        playerWalkAtlases.g(assets.D("sprites/p_walk_ru.atlas", k_2.class));
        playerWalkAtlases.g(assets.D("sprites/p_walk_rd.atlas", k_2.class));
        enemyWalkAtlases = new a_2<>();
        // There are two entries, 0 for _l and 1 for _r. The soldier, l and g walk lists and
        // gThrowAtlases keep the same left-then-right order.
        enemyWalkAtlases.g(assets.D("sprites/e_walk_l.atlas", k_2.class));
        enemyWalkAtlases.g(assets.D("sprites/e_walk_r.atlas", k_2.class));
        eStanceAtlas = assets.D("sprites/e_stance.atlas", k_2.class);
        soldierWalkAtlases = new a_2<>();
        soldierWalkAtlases.g(assets.D("sprites/s_walk_l.atlas", k_2.class));
        soldierWalkAtlases.g(assets.D("sprites/s_walk_r.atlas", k_2.class));
        sStanceAtlas = assets.D("sprites/s_stance.atlas", k_2.class);
        lWalkAtlases = new a_2<>();
        lWalkAtlases.g(assets.D("sprites/l_walk_l.atlas", k_2.class));
        lWalkAtlases.g(assets.D("sprites/l_walk_r.atlas", k_2.class));
        lStanceAtlas = assets.D("sprites/l_stance.atlas", k_2.class);
        gWalkAtlases = new a_2<>();
        gWalkAtlases.g(assets.D("sprites/g_walk_l.atlas", k_2.class));
        gWalkAtlases.g(assets.D("sprites/g_walk_r.atlas", k_2.class));
        gStanceAtlas = assets.D("sprites/g_stance.atlas", k_2.class);
        gThrowAtlases = new a_2<>();
        gThrowAtlases.g(assets.D("sprites/g_throw_l.atlas", k_2.class));
        gThrowAtlases.g(assets.D("sprites/g_throw_r.atlas", k_2.class));
        spiralAtlas = assets.D("sprites/spiral.atlas", k_2.class);
        triggerAtlas = assets.D("sprites/trigger.atlas", k_2.class);
        playerFattAtlases = new a_2<>();
        // Even indices hold the _b file and the next odd index holds the plain file with the same
        // suffix: 0/1 ur, 2/3 ul, 4/5 dr, 6/7 dl. Both this pairing and this suffix order differ
        // from playerWalkAtlases.
        playerFattAtlases.g(assets.D("sprites/p_fatt_ur_b.atlas", k_2.class));
        playerFattAtlases.g(assets.D("sprites/p_fatt_ur.atlas", k_2.class));
        playerFattAtlases.g(assets.D("sprites/p_fatt_ul_b.atlas", k_2.class));
        playerFattAtlases.g(assets.D("sprites/p_fatt_ul.atlas", k_2.class));
        playerFattAtlases.g(assets.D("sprites/p_fatt_dr_b.atlas", k_2.class));
        playerFattAtlases.g(assets.D("sprites/p_fatt_dr.atlas", k_2.class));
        playerFattAtlases.g(assets.D("sprites/p_fatt_dl_b.atlas", k_2.class));
        playerFattAtlases.g(assets.D("sprites/p_fatt_dl.atlas", k_2.class));
        playerAttackAtlases = new a_2<>();
        playerAttackAtlases.g(assets.D("sprites/p_att_tr.atlas", k_2.class));
        playerAttackAtlases.g(assets.D("sprites/p_att_tl.atlas", k_2.class));
        playerAttackAtlases.g(assets.D("sprites/p_att_br.atlas", k_2.class));
        playerAttackAtlases.g(assets.D("sprites/p_att_bl.atlas", k_2.class));
        playerAttackAtlases.g(assets.D("sprites/p_att_lu.atlas", k_2.class));
        playerAttackAtlases.g(assets.D("sprites/p_att_ld.atlas", k_2.class));
        playerAttackAtlases.g(assets.D("sprites/p_att_ru.atlas", k_2.class));
        playerAttackAtlases.g(assets.D("sprites/p_att_rd.atlas", k_2.class));
        obstacleAtlases = new a_2<>();
        // Here _r comes before _l (0 hor_r, 1 hor_l, 2 ver_r, 3 ver_l), which is the reverse of
        // the walk lists.
        obstacleAtlases.g(assets.D("sprites/o_hor_r.atlas", k_2.class));
        obstacleAtlases.g(assets.D("sprites/o_hor_l.atlas", k_2.class));
        obstacleAtlases.g(assets.D("sprites/o_ver_r.atlas", k_2.class));
        obstacleAtlases.g(assets.D("sprites/o_ver_l.atlas", k_2.class));
        trampolineAtlases = new a_2<>();
        // The order is _b, _l, _t, _r, which does not match the laser, barrier and spike order.
        trampolineAtlases.g(assets.D("sprites/tramp_b.atlas", k_2.class));
        trampolineAtlases.g(assets.D("sprites/tramp_l.atlas", k_2.class));
        trampolineAtlases.g(assets.D("sprites/tramp_t.atlas", k_2.class));
        trampolineAtlases.g(assets.D("sprites/tramp_r.atlas", k_2.class));
        shotEffAtlas = assets.D("sprites/shot_eff_r.atlas", k_2.class);
        pcOffAtlas = assets.D("sprites/pc_off.atlas", k_2.class);
        pcOnAtlas = assets.D("sprites/pc_on.atlas", k_2.class);
        pcArrAtlas = assets.D("sprites/pc_arr.atlas", k_2.class);
        bulletAtlases = new a_2<>();
        // Positions 0 to 5 hold l, r, d, u, ul, ur, then 6 is bull_gran and 7 is bull_part. This
        // order differs from laserAtlases.
        bulletAtlases.g(assets.D("sprites/bull_l.atlas", k_2.class));
        bulletAtlases.g(assets.D("sprites/bull_r.atlas", k_2.class));
        bulletAtlases.g(assets.D("sprites/bull_d.atlas", k_2.class));
        bulletAtlases.g(assets.D("sprites/bull_u.atlas", k_2.class));
        bulletAtlases.g(assets.D("sprites/bull_ul.atlas", k_2.class));
        bulletAtlases.g(assets.D("sprites/bull_ur.atlas", k_2.class));
        bulletAtlases.g(assets.D("sprites/bull_gran.atlas", k_2.class));
        bulletAtlases.g(assets.D("sprites/bull_part.atlas", k_2.class));
        doorAtlases = new a_2<>();
        // There are seven entries: 0–1 are door_close l/r, 2–3 are door_init l/r, 4 is door_open,
        // and 5–6 are door_arr l/r.
        doorAtlases.g(assets.D("sprites/door_close_l.atlas", k_2.class));
        doorAtlases.g(assets.D("sprites/door_close_r.atlas", k_2.class));
        doorAtlases.g(assets.D("sprites/door_init_l.atlas", k_2.class));
        doorAtlases.g(assets.D("sprites/door_init_r.atlas", k_2.class));
        doorAtlases.g(assets.D("sprites/door_open.atlas", k_2.class));
        doorAtlases.g(assets.D("sprites/door_arr_l.atlas", k_2.class));
        doorAtlases.g(assets.D("sprites/door_arr_r.atlas", k_2.class));
        buttonAtlases = new a_2<>();
        // There are nine entries, from 0 start_btn to 8 music_btn_gp. Each _gp file sits right
        // after its plain file, at 2 and 8.
        buttonAtlases.g(assets.D("sprites/start_btn.atlas", k_2.class));
        buttonAtlases.g(assets.D("sprites/sound_btn.atlas", k_2.class));
        buttonAtlases.g(assets.D("sprites/sound_btn_gp.atlas", k_2.class));
        buttonAtlases.g(assets.D("sprites/btns.atlas", k_2.class));
        buttonAtlases.g(assets.D("sprites/logbtn.atlas", k_2.class));
        buttonAtlases.g(assets.D("sprites/rate.atlas", k_2.class));
        buttonAtlases.g(assets.D("sprites/info.atlas", k_2.class));
        buttonAtlases.g(assets.D("sprites/music_btn.atlas", k_2.class));
        buttonAtlases.g(assets.D("sprites/music_btn_gp.atlas", k_2.class));
        rocketAtlases = new a_2<>();
        // 0 is rocket_open, 1 is rocket_close, 2 is rocket_r_bf and 3 is rocket_l_bf, so here _r
        // precedes _l.
        rocketAtlases.g(assets.D("sprites/rocket_open.atlas", k_2.class));
        rocketAtlases.g(assets.D("sprites/rocket_close.atlas", k_2.class));
        rocketAtlases.g(assets.D("sprites/rocket_r_bf.atlas", k_2.class));
        rocketAtlases.g(assets.D("sprites/rocket_l_bf.atlas", k_2.class));
        bannerAtlases = new a_2<>();
        // There are six entries, 0 to 5, with popup.atlas at 3 and controls.atlas at 4 placed
        // between the baner files.
        bannerAtlases.g(assets.D("sprites/baners.atlas", k_2.class));
        bannerAtlases.g(assets.D("sprites/banerm.atlas", k_2.class));
        bannerAtlases.g(assets.D("sprites/banerb.atlas", k_2.class));
        bannerAtlases.g(assets.D("sprites/popup.atlas", k_2.class));
        bannerAtlases.g(assets.D("sprites/controls.atlas", k_2.class));
        bannerAtlases.g(assets.D("sprites/baners_go.atlas", k_2.class));
        oldPrisAtlases = new a_2<>();
        // 0 and 1 are the old_ pair and 2 and 3 are the pris_ pair, each in left-then-right order.
        oldPrisAtlases.g(assets.D("sprites/old_left.atlas", k_2.class));
        oldPrisAtlases.g(assets.D("sprites/old_right.atlas", k_2.class));
        oldPrisAtlases.g(assets.D("sprites/pris_left.atlas", k_2.class));
        oldPrisAtlases.g(assets.D("sprites/pris_right.atlas", k_2.class));
    }
}
