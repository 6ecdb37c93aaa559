/*
 * Composable badges that draw a user's level, rank and membership markers as fixed-size images,
 * some with text laid over them. Several pick a resource from an ImageRes table using level - 1,
 * and four of them draw nothing when the level is 0 or less. UserLevel and the two club badges
 * stack text on an image inside a Box. UserLevel draws its number four times to produce an
 * outline. Each function keeps no state and applies the caller's modifier to its outermost
 * element, while inner sizes are fixed dp values.
 */
package com.welvavan.miyu.compose.custom

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.compose.extra.dp2sp

// 用户等级
@Composable
fun UserLevel(
    level: Int,
    size: Int,
    modifier: Modifier = Modifier
) {
    // The centered Box puts the number over the middle of the badge image, whatever the badge
    // size.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // The badge is a square of size.dp, and its picture comes from ImageRes.getUserLevel for
        // this level.
        Image(
            painter = painterResource(ImageRes.getUserLevel(level)),
            contentDescription = "用户等级",
            modifier = Modifier.size(size.dp)
        )

        // Font size follows badge size: 20 gives 7, 24 gives 8 and 28 gives 10. Any other size,
        // for example 30, falls back to 8, the same as 24. Each value goes through dp2sp.
        val fontSize = when (size) {
            20 -> dp2sp(7f)
            24 -> dp2sp(8f)
            28 -> dp2sp(10f)
            else -> dp2sp(8f)
        }

        //4个字体相叠
        Text(
            text = "$level",
            color = colorResource(R.color.white),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                shadow = Shadow(
                    color = Color(ImageRes.getUserLevelStroke(level)),
                    offset = Offset(-2F, -2F),
                    blurRadius = 0F
                )
            )
        )

        // This copy casts its shadow down and right (2, 2), while the first copy casts it up and
        // left (-2, -2). With zero blur, the four hard shadows together ring the glyphs in the
        // stroke color. The white fills of all four copies sit on the same spot.
        Text(
            text = "$level",
            color = colorResource(R.color.white),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                shadow = Shadow(
                    color = Color(ImageRes.getUserLevelStroke(level)),
                    offset = Offset(2F, 2F),
                    blurRadius = 0F
                )
            )
        )

        // This copy casts its shadow down and left. Shadow offsets are in pixels, so the outline
        // keeps the same thickness whatever fontSize is chosen.
        Text(
            text = "$level",
            color = colorResource(R.color.white),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                shadow = Shadow(
                    color = Color(ImageRes.getUserLevelStroke(level)),
                    offset = Offset(-2F, 2F),
                    blurRadius = 0F
                )
            )
        )

        // This last copy casts its shadow up and right, which closes the fourth corner. Leaving
        // out any copy leaves a gap in the outline on that diagonal.
        Text(
            text = "$level",
            color = colorResource(R.color.white),
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                shadow = Shadow(
                    color = Color(ImageRes.getUserLevelStroke(level)),
                    offset = Offset(2F, -2F),
                    blurRadius = 0F
                )
            )
        )
    }
}

// 贵族等级
@Composable
fun UserNoble(
    level: Int,
    modifier: Modifier = Modifier
) {
    // Level 1 maps to the first imageNoble entry. A level larger than the table's size makes the
    // index call throw.
    if (level > 0) {
        Image(
            painter = painterResource(ImageRes.imageNoble[level - 1]),
            contentDescription = "贵族等级",
            modifier = modifier
                .width(28.dp)
                .height(22.dp)
        )
    }
}

// 是否是爱心会员
@Composable
fun UserAiXin(
    isJoinClub: Int,
    modifier: Modifier = Modifier
) {
    // Only the exact value 1 shows the heart. A value of 0, or any other value, draws nothing.
    if (isJoinClub == 1) {
        Image(
            painter = painterResource(R.drawable.icon_xinai),
            contentDescription = "爱心",
            modifier = modifier
                .width(14.dp)
                .height(17.dp)
        )
    }
}

// 守护等级
@Composable
fun UserWard(
    level: Int,
    modifier: Modifier = Modifier,
    width: Dp = 28.dp,
    height: Dp = 24.dp
) {
    // This uses the same level - 1 mapping into roomWard. The 28 by 24 dp default size can be
    // overridden per call.
    if (level > 0) {
        Image(
            painter = painterResource(ImageRes.roomWard[level - 1]),
            contentDescription = "贵族等级",
            modifier = modifier
                .width(width)
                .height(height)
        )
    }
}

// 勇士转生等级
@Composable
fun UserExpStage(
    level: Int,
    modifier: Modifier = Modifier,
    size: Dp = 30.dp
) {
    // The image is a square of the given size, taken from transferNumberUserLevel by level - 1.
    if (level > 0) {
        Image(
            painter = painterResource(ImageRes.transferNumberUserLevel[level - 1]),
            contentDescription = "勇士转生等级",
            modifier = modifier
                .width(size)
                .height(size)
        )
    }
}

// 公主王子转生等级
@Composable
fun UserIncomeStage(
    level: Int,
    modifier: Modifier = Modifier,
    size: Dp = 30.dp
) {
    // This follows the same pattern as UserExpStage, but reads from transferNumberUserLiveLevel.
    if (level > 0) {
        Image(
            painter = painterResource(ImageRes.transferNumberUserLiveLevel[level - 1]),
            contentDescription = "公主王子转生等级",
            modifier = modifier
                .width(size)
                .height(size)
        )
    }
}

// 性别
@Composable
fun UserGender(
    gender: Int,
    modifier: Modifier = Modifier
) {
    // A gender of 1 selects icon_grzy_nan. Every other value, including 0, selects icon_grzy_nv.
    Image(
        painter = painterResource(if (gender == 1) {
            R.drawable.icon_grzy_nan
        } else {
            R.drawable.icon_grzy_nv
        }),
        contentDescription = "性别",
        modifier = modifier
            .width(18.dp)
            .height(19.dp)
    )
}

// 守护
@Composable
fun UserClubWard(
    wardLevel: Int,
    clubLevel: String?,
    clubName: String?,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // wardLevel 1 picks the first protectBg entry. There is no positive-level check here, so a
        // wardLevel of 0 gives index -1 and throws.
        Image(
            painter = painterResource(ImageRes.protectBg[wardLevel - 1]),
            contentDescription = "守护",
            modifier = Modifier
                .width(74.dp)
                .height(43.dp)
        )
        // In a Kotlin string template, a null shows as the word null. For example, a null level
        // with the name A renders "null A".
        Text(
            text = "$clubLevel $clubName",
            color = colorResource(R.color.white),
            fontSize = dp2sp(9f),
            fontWeight = FontWeight.Bold
        )
    }
}

// 粉丝团等级
@Composable
fun UserClubLevel(
    clubLevel: String,
    clubName: String,
    modifier: Modifier = Modifier
) {
    // CenterStart anchors each child at the left edge, so the two fixed-width slots below line up
    // with the background.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart,
    ) {
        // clubLevel is parsed with toInt both here and for the text color. A non-numeric value
        // throws NumberFormatException.
        Image(
            painter = painterResource(ImageRes.getClubBg(clubLevel.toInt())),
            contentDescription = "粉丝团",
            modifier = Modifier
                .width(49.dp)
                .height(16.dp)
        )
        // The first slot spans 0 to 26 dp and centers the level number inside it.
        Box(
            modifier = Modifier
                .width(26.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = clubLevel,
                color = Color(ImageRes.getClubTextColor(clubLevel.toInt())),
                fontSize = dp2sp(8f),
                fontWeight = FontWeight.Bold
            )
        }
        // The start padding shifts the name slot to span 26 to 48 dp, which stays inside the 49 dp
        // background.
        Box(
            modifier = Modifier
                .padding(start = 26.dp)
                .width(22.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = clubName,
                color = colorResource(R.color.white),
                fontSize = dp2sp(8f),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
