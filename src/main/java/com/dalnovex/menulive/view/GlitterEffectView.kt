/*
 * Runs a small particle system: the burst methods and startGlitter append particles to a shared
 * list, then start one repeating ValueAnimator. On each tick the animator ages, moves and fades
 * every particle, drops expired ones and calls invalidate, and onDraw paints whatever is left. Two
 * kinds of particle share the list: rising glitter sized in dp, and celebration confetti sized in
 * raw pixels that falls under gravity. The loop stops itself once the list is empty, and detaching
 * cancels it and clears the list.
 */
package com.dalnovex.menulive.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * A lightweight procedural glitter particle system.
 *
 * Dynamically generates "little glitters" (sparkles, stars, diamonds, circles) with
 * random rotations, velocities, and scale flicker around a target view or point.
 * Also supports a confetti/glitter burst celebration.
 */
class GlitterEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The type is picked once at spawn time, and onDraw switches on it to choose the shape.
     */
    private enum class ParticleType { SPARKLE_4, STAR_5, DIAMOND, CIRCLE }
    /**
     * Each animator tick moves a particle by a fixed step of vx, vy and rotationSpeed, whatever
     * the frame time, while ageMs grows by the measured frame time; isCelebration picks which
     * update branch runs.
     */
    private class Particle(
        var x: Float, var y: Float,
        var vx: Float, var vy: Float,
        var size: Float,
        var color: Int,
        var type: ParticleType,
        var rotation: Float,
        var rotationSpeed: Float,
        var alpha: Float,
        var scale: Float,
        var phase: Float,
        var phaseSpeed: Float,
        var maxLifetimeMs: Long,
        var ageMs: Long = 0L,
        var gravity: Float = 0f,
        var isCelebration: Boolean = false
    )

    /**
     * The spawn methods append to this list, the update listener ages particles and removes
     * expired ones, onDraw reads it, and detaching clears it.
     */
    private val particles = mutableListOf<Particle>()
    /**
     * Non-null only while a loop is running; it is set back to null when the list empties or the
     * view detaches, so the next spawn builds a fresh animator.
     */
    private var animator: ValueAnimator? = null
    /**
     * Reset when a loop starts, so the first delta does not include the idle time since the
     * previous loop.
     */
    private var lastFrameTime: Long = 0

    /**
     * A single Paint shared by all particles; onDraw overwrites its color and alpha for each one.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    /**
     * One Path reused for the sparkle, diamond and five-point shapes; it is reset before each
     * shape is built.
     */
    private val starPath = Path()

    /**
     * Palette for the rising glitter from spawnLittleGlitters.
     */
    private val glitterColors = intArrayOf(
        Color.parseColor("#FFD700"), // Gold
        Color.parseColor("#F59E0B"), // Amber
        Color.parseColor("#FBBF24"), // Yellow
        Color.parseColor("#FEF08A"), // Pale yellow
        Color.WHITE, // Pure white
        Color.parseColor("#FFFBEB"), // Ultra-light amber white
        Color.parseColor("#10B981")  // Emerald sparkle accent
    )

    /**
     * Palette for the celebration confetti from initCelebrationParticles.
     */
    private val festiveColors = intArrayOf(
        Color.parseColor("#FFD700"), // Gold
        Color.parseColor("#F59E0B"), // Amber orange
        Color.parseColor("#10B981"), // Emerald
        Color.parseColor("#F97316"), // Orange
        Color.parseColor("#EC4899"), // Pink
        Color.parseColor("#3B82F6"), // Blue
        Color.WHITE, // Pure white
        Color.parseColor("#FEF08A"), // Pale gold
    )

    /**
     * The view is not clickable or focusable, so as an overlay it does not claim taps or focus.
     */
    init {
        isClickable = false
        isFocusable = false
    }

    /**
     * Converts dp to pixels; for example, 70dp at density 2 gives 140px.
     */
    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    /**
     * Spawns a burst of little glitters spanning the target view's width.
     */
    fun burstNearView(targetView: View, count: Int = 32) {
        // Posting defers the work until layout has run, so positions and sizes are valid; the
        // burst is dropped if either view is detached or this view has no size.
        post {
            if (!targetView.isAttachedToWindow || !isAttachedToWindow || width <= 0 || height <= 0) return@post
            val targetLocation = IntArray(2)
            val selfLocation = IntArray(2)
            targetView.getLocationOnScreen(targetLocation)
            this.getLocationOnScreen(selfLocation)

            // Converts the target's screen position into this view's local coordinates; a target
            // at screen (300, 800) over this view at (0, 200) gives (300, 600).
            val targetLeft = (targetLocation[0] - selfLocation[0]).toFloat()
            val targetTop = (targetLocation[1] - selfLocation[1]).toFloat()
            spawnLittleGlitters(
                targetLeft = targetLeft,
                targetTop = targetTop,
                targetWidth = targetView.width.toFloat(),
                targetHeight = targetView.height.toFloat(),
                count = count
            )
        }
    }

    /**
     * Spawns a burst of little glitters at a specific coordinate.
     */
    fun burstAt(centerX: Float, centerY: Float, count: Int = 32) {
        // The point is treated as the centre of a 70×36dp box; at density 3 that box is 210×108px,
        // with its left edge at centerX − 105.
        val approxWidth = dpToPx(70f)
        val approxHeight = dpToPx(36f)
        spawnLittleGlitters(
            targetLeft = centerX - approxWidth / 2f,
            targetTop = centerY - approxHeight / 2f,
            targetWidth = approxWidth,
            targetHeight = approxHeight,
            count = count
        )
    }

    /**
     * Appends count glitter particles inside the given box; a count of zero or less adds none, and
     * the loop it then starts stops on its first tick.
     */
    private fun spawnLittleGlitters(
        targetLeft: Float,
        targetTop: Float,
        targetWidth: Float,
        targetHeight: Float,
        count: Int
    ) {
        val density = resources.displayMetrics.density
        val sideMargin = 14f * density

        // x spans the target width plus a 14dp margin on each side; at density 2 that is from left
        // − 28 to left + width + 28. y falls within the target height, raised by 6dp.
        for (i in 0 until count) {
            // Distribute particles across the entire span of the target area
            val px = targetLeft + Random.nextFloat() * (targetWidth + sideMargin * 2f) - sideMargin
            val py = targetTop + Random.nextFloat() * targetHeight - (6f * density)

            // Burst upwards within a 195°..345° fan
            val angle = (Random.nextFloat() * 150f + 195f) * (Math.PI / 180f).toFloat()
            // The 195°..345° angles, in screen coordinates where y points down, give a negative
            // sin, so particles head upward; at density 2 speed is 2.8..8.8px per tick.
            val speed = (Random.nextFloat() * 3.0f + 1.4f) * density

            val vx = cos(angle) * speed
            // The extra kick lifts every particle further; at 270° with speed 4 and density 2, vy
            // = −4 − 3.6 = −7.6.
            val vy = sin(angle) * speed - (1.8f * density) // smooth upward kick

            // From nextInt(10), five of ten values give a sparkle, two a diamond, two a circle and
            // one a star.
            val type = when (Random.nextInt(10)) {
                0, 1, 2, 3, 4 -> ParticleType.SPARKLE_4
                5, 6 -> ParticleType.DIAMOND
                7, 8 -> ParticleType.CIRCLE
                else -> ParticleType.STAR_5
            }

            // Keep the sparkle size small and crisp
            val baseSize = (Random.nextFloat() * 8f + 8f) * density
            val particleColor = glitterColors[Random.nextInt(glitterColors.size)]
            // nextLong(280) returns 0..279, so a glitter particle lives 800..1079 ms.
            val maxLife = 800L + Random.nextLong(280)

            // Alpha and scale start at 0 so the update loop fades and swells the particle in;
            // negative gravity makes vy grow more negative each tick, so it rises faster.
            particles.add(
                Particle(
                    x = px,
                    y = py,
                    vx = vx,
                    vy = vy,
                    size = baseSize,
                    color = particleColor,
                    type = type,
                    rotation = Random.nextFloat() * 360f,
                    rotationSpeed = (Random.nextFloat() - 0.5f) * 18f,
                    alpha = 0f,
                    scale = 0f,
                    phase = Random.nextFloat() * 2f * PI.toFloat(),
                    phaseSpeed = 0.16f + Random.nextFloat() * 0.32f,
                    maxLifetimeMs = maxLife,
                    gravity = -0.018f * density // negative gravity makes the glitter rise
                )
            )
        }

        startAnimationLoopIfNeeded()
    }

    /**
     * Spawns a festive burst of confetti and symbols.
     */
    fun startGlitter() {
        // Before the first layout the view has no size, so the spawn is posted and retried once;
        // if the size is still zero then, nothing is spawned.
        if (width <= 0 || height <= 0) {
            post {
                if (width > 0 && height > 0) {
                    initCelebrationParticles(width, height)
                    startAnimationLoopIfNeeded()
                }
            }
            return
        }
        initCelebrationParticles(width, height)
        startAnimationLoopIfNeeded()
    }

    /**
     * Spawns 75 confetti particles around (w/2, 0.35h), spread over the middle 60% of the width
     * and ±50px vertically; sizes and speeds are raw pixels, not scaled by density.
     */
    private fun initCelebrationParticles(w: Int, h: Int) {
        val cx = w / 2f
        val cy = h * 0.35f

        // Initial high density burst of particles for an "explosion" look
        val count = 75
        for (i in 0 until count) {
            val angle = Random.nextFloat() * 2f * PI.toFloat()
            // Explode outwards with strong momentum
            val speed = Random.nextFloat() * 12f + 4f
            val vx = cos(angle) * speed
            // Speed is 4..16px per tick in any direction, and the −6 shifts every particle upward
            // at the start.
            val vy = sin(angle) * speed - 6f // initial upward kick
            
            // From nextInt(4), each of the four shapes is equally likely.
            val pType = when (Random.nextInt(4)) {
                0 -> ParticleType.SPARKLE_4
                1 -> ParticleType.STAR_5
                2 -> ParticleType.DIAMOND
                else -> ParticleType.CIRCLE
            }
            
            // Randomized confetti sizing and theme
            val size = 8f + Random.nextFloat() * 14f
            val color = festiveColors[Random.nextInt(festiveColors.size)]
            
            // Confetti starts fully visible at full scale, lives 3500ms, and gains 0.35px per tick
            // of downward speed.
            particles.add(
                Particle(
                    x = cx + (Random.nextFloat() - 0.5f) * (w * 0.6f),
                    y = cy + (Random.nextFloat() - 0.5f) * 100f,
                    vx = vx,
                    vy = vy,
                    size = size,
                    color = color,
                    type = pType,
                    rotation = Random.nextFloat() * 360f,
                    rotationSpeed = (Random.nextFloat() - 0.5f) * 18f,
                    alpha = 1f,
                    scale = 1f,
                    phase = Random.nextFloat() * 2f * PI.toFloat(),
                    phaseSpeed = 0.25f,
                    maxLifetimeMs = 3500L, // Lasts 3.5 seconds
                    gravity = 0.35f, // Falling vertical gravity
                    isCelebration = true
                )
            )
        }
    }

    /**
     * Does nothing while a loop is already running. The animator's 0..1 value is unused; it serves
     * only as an endless per-frame tick.
     */
    private fun startAnimationLoopIfNeeded() {
        if (animator?.isRunning == true) return

        lastFrameTime = System.currentTimeMillis()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val now = System.currentTimeMillis()
                // Clamping keeps a stall from making particles jump in age; a 100ms gap counts as
                // 40ms, and a 2ms gap counts as 8ms.
                val deltaMs = (now - lastFrameTime).coerceIn(8, 40)
                lastFrameTime = now

                // An explicit iterator allows particles to be removed while the list is being
                // walked.
                val iterator = particles.iterator()
                while (iterator.hasNext()) {
                    val p = iterator.next()
                    p.ageMs += deltaMs
                    if (p.ageMs >= p.maxLifetimeMs) {
                        iterator.remove()
                        continue
                    }

                    // progress runs from 0 to 1 over the particle's lifetime and drives the fades
                    // and scaling below.
                    val progress = (p.ageMs.toFloat() / p.maxLifetimeMs).coerceIn(0f, 1f)

                    if (p.isCelebration) {
                        // Celebration falling confetti physics
                        p.x += p.vx
                        p.y += p.vy
                        p.vy += p.gravity // Falls down
                        p.vx *= 0.985f // slight air resistance
                        p.rotation += p.rotationSpeed
                        p.phase += p.phaseSpeed

                        // Transparency fade-out toward the end of life
                        p.alpha = (0.7f + sin(p.phase) * 0.3f) * (if (progress > 0.65f) {
                            1f - (progress - 0.65f) / 0.35f
                        } else {
                            1f
                        })
                        p.alpha = p.alpha.coerceIn(0f, 1f)
                    } else {
                        // Rising glitter velocity
                        p.x += p.vx
                        p.y += p.vy
                        p.vy += p.gravity
                        p.vx *= 0.98f // slight air drag

                        p.rotation += p.rotationSpeed
                        p.phase += p.phaseSpeed

                        // Scale lifecycle (swelling bloom, then shrink)
                        p.scale = if (progress < 0.2f) {
                            // Swell
                            (progress / 0.20f) * 1.25f
                        } else if (progress < 0.65f) {
                            // Scale rises from 0 to 1.25 over the first 20% of life, eases to 1.0
                            // by 65% and shrinks to 0 at the end; progress 0.1 gives 0.625, and
                            // progress 0.425 gives t = 0.5 and 1.125.
                            val t = (progress - 0.2f) / 0.45f
                            1.25f - t * 0.25f
                        } else {
                            // Finally contract smoothly into nothingness
                            val t = (progress - 0.65f) / 0.35f
                            // At progress 0.825, t = 0.5 and the scale is 0.5.
                            1f - t
                        }
                        // The 0.05 floor keeps the scale positive; onDraw still skips a particle
                        // whose drawn size is 0.5px or less.
                        p.scale = p.scale.coerceIn(0.05f, 1.35f)

                        // Sparkle flicker pulse with fade in and fade out
                        val baseAlpha = 0.82f + sin(p.phase) * 0.18f
                        // The base flicker runs 0.64..1.0; it ramps in over the first 15% of life
                        // and fades out after 65%, so at progress 0.075 alpha is half the base.
                        p.alpha = if (progress < 0.15f) {
                            baseAlpha * (progress / 0.15f)
                        } else if (progress < 0.65f) {
                            baseAlpha
                        } else {
                            baseAlpha * (1f - (progress - 0.65f) / 0.35f)
                        }
                        p.alpha = p.alpha.coerceIn(0f, 1f)
                    }
                }

                // Cancelling from inside its own listener ends the loop; the next spawn finds
                // animator null and starts a new one.
                if (particles.isEmpty()) {
                    animator?.cancel()
                    animator = null
                }
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (particles.isEmpty()) return

        for (p in particles) {
            if (p.alpha <= 0.02f) continue

            paint.color = p.color
            // Alpha is set after color because assigning a color also replaces the paint's alpha
            // with the color's own.
            paint.alpha = (p.alpha * 255).toInt().coerceIn(0, 255)

            val drawSize = p.size * p.scale
            if (drawSize <= 0.5f) continue

            // Each shape is built around the origin, then moved and rotated into place; restore
            // undoes this before the next particle.
            canvas.save()
            canvas.translate(p.x, p.y)
            canvas.rotate(p.rotation)

            when (p.type) {
                // Four quadratic curves with their control point at the centre trace a four-point
                // star with concave sides, reaching drawSize on each axis.
                ParticleType.SPARKLE_4 -> {
                    starPath.reset()
                    starPath.moveTo(0f, -drawSize)
                    starPath.quadTo(0f, 0f, drawSize, 0f)
                    starPath.quadTo(0f, 0f, 0f, drawSize)
                    starPath.quadTo(0f, 0f, -drawSize, 0f)
                    starPath.quadTo(0f, 0f, 0f, -drawSize)
                    starPath.close()
                    canvas.drawPath(starPath, paint)
                }
                ParticleType.STAR_5 -> {
                    drawStar5(canvas, 0f, 0f, drawSize, drawSize * 0.42f, paint)
                }
                // The diamond is 2 × drawSize tall and 0.84 × drawSize wide.
                ParticleType.DIAMOND -> {
                    starPath.reset()
                    starPath.moveTo(0f, -drawSize)
                    starPath.lineTo(drawSize * 0.42f, 0f)
                    starPath.lineTo(0f, drawSize)
                    starPath.lineTo(-drawSize * 0.42f, 0f)
                    starPath.close()
                    canvas.drawPath(starPath, paint)
                }
                ParticleType.CIRCLE -> {
                    // The radius is half of drawSize, so a circle's diameter matches the other
                    // shapes' radius.
                    canvas.drawCircle(0f, 0f, drawSize / 2f, paint)
                }
            }

            canvas.restore()
        }
    }

    /**
     * Places 10 vertices 36° apart, alternating outer and inner radius, starting straight up at
     * −90° so one point faces the top.
     */
    private fun drawStar5(canvas: Canvas, cx: Float, cy: Float, outerRadius: Float, innerRadius: Float, paint: Paint) {
        starPath.reset()
        val step = PI / 5.0
        var rot = -PI / 2.0
        for (i in 0 until 10) {
            val r = if (i % 2 == 0) outerRadius.toDouble() else innerRadius.toDouble()
            val x = (cx + cos(rot) * r).toFloat()
            val y = (cy + sin(rot) * r).toFloat()
            if (i == 0) {
                starPath.moveTo(x, y)
            } else {
                starPath.lineTo(x, y)
            }
            rot += step
        }
        starPath.close()
        canvas.drawPath(starPath, paint)
    }

    /**
     * Clearing the list means that if the view is attached again, it starts with no leftover
     * particles.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
        particles.clear()
    }
}
