/*
 * Profile selection and editing screens built in Jetpack Compose. ProfilePicker collects
 * ProfileStore.profiles and shows them as a grid of ProfileTile items followed by
 * AddProfileButton. The same screen opens ProfileEditor to create, edit or delete a profile, and
 * PinDialog to enter a profile's PIN. The picker keeps its mode, editing and PIN targets in
 * MutableState holders so the ActionLambda and FavoritesLambda helpers can receive them.
 * AvatarItem draws a bundled avatar image, or the first letter of a name when no drawable matches,
 * and both the grid and the editor's avatar row use it.
 */
package app.profile

import app.favorites.FavoritesLambda
import app.player2.ActionLambda
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.mood.ProfileColors

/**
 * Background colour shared by the full-screen picker and the editor dialog's panel, so both look
 * the same.
 */
val PickerBackground = Color(0xFF070B12)

/* ─────────── PIN ─────────── */

@Composable
fun PinDialog(title: String, onDismiss: () -> Unit, onSubmit: (String) -> Unit) {
    // Digits typed so far; the field never holds more than four characters or anything that is not
    // a digit.
    var pinValue by remember { mutableStateOf("") }
    // Set by a failed submit and cleared by the next accepted edit, so the red error state lasts
    // only until the user types again.
    var showError by remember { mutableStateOf(false) }
    // confirmButton is left empty and the OK button sits inside the text slot instead, so this
    // dialog never closes itself on submit; the caller decides when to stop showing it.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancelar") }
        },
        title = { Text(title) },
        text = {
            Column {
                OutlinedTextField(
                    value = pinValue,
                    onValueChange = { value ->
                        // Only up to four digits are accepted
                        if (value.length <= 4 && value.all { it.isDigit() }) {
                            // The whole new value is rejected if it breaks the rule, not trimmed.
                            // Pasting "12345" or "12a4" leaves the field at its previous value.
                            pinValue = value
                            showError = false
                        }
                    },
                    singleLine = true,
                    isError = showError,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                )
                Spacer(Modifier.height(12.dp))
                // A PIN shorter than four digits, such as "123", shows the error state instead of
                // calling onSubmit.
                Button(onClick = {
                    if (pinValue.length == 4) {
                        onSubmit(pinValue)
                    } else {
                        showError = true
                    }
                }) {
                    Text("OK")
                }
            }
        }
    )
}

/* ─────────── AVATAR ITEM ─────────── */

@Composable
fun AvatarItem(avatar: String, name: String, size: Float, modifier: Modifier = Modifier, focused: Boolean = false) {
    // The context is read for resource lookup only; it is not a key of the remember below, so the
    // id is recomputed only when avatar changes.
    val ctx = androidx.compose.ui.platform.LocalContext.current
    // Drawable id of the bundled avatar image, 0 when there is none
    val resId = remember(avatar) {
        try {
            // getIdentifier returns 0 when no drawable has that name; the catch also maps any
            // exception to 0, so the image branch below is skipped in both cases.
            ctx.resources.getIdentifier("av_${RandomIds.toKey(avatar)}", "drawable", ctx.packageName)
        } catch (e: Throwable) {
            0
        }
    }

    // A focused avatar gets a thicker border in the profile's primary colour, and the rest get a
    // faint white outline, so focus stays visible when the grid is driven without touch.
    val borderWidth: Float
    val borderColor: Color
    if (focused) {
        borderWidth = 3f
        borderColor = ProfileColors.current().primary
    } else {
        borderWidth = 1f
        borderColor = Color.White.copy(alpha = 0.15f)
    }

    // Corner radius and initial letter size scale with the avatar size. At 104 the radius is
    // 22.88dp and the letter is 41.6sp; at 56 they are 12.32dp and 22.4sp.
    Box(
        modifier = modifier
            .size(size.dp)
            .clip(RoundedCornerShape((0.22f * size).dp))
            .border(BorderStroke(borderWidth.dp, borderColor), RoundedCornerShape((0.22f * size).dp))
            .background(
                Brush.linearGradient(
                    listOf(ProfileColors.current().primary, ProfileColors.current().secondary)
                )
            ),
        contentAlignment = Alignment.Center
    ) {
        if (resId != 0) {
            Image(painterResource(resId), name, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        } else {
            // Fallback when no image exists. An empty name gives take(1) = "", so only the
            // gradient shows.
            Text(
                name.take(1).uppercase(),
                color = Color.White,
                fontSize = (0.4f * size).sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
        }
    }
}

/* ─────────── EDITOR ─────────── */

@Composable
fun ProfileEditor(profile: Profile?, canDelete: Boolean, onDismiss: () -> Unit, onSave: (Profile) -> Unit, onDelete: (String) -> Unit) {
    // remember has no keys, so these fields are seeded from profile on the first composition only;
    // a null profile means a new one with an empty name, a random avatar and no PIN.
    var name by remember { mutableStateOf(profile?.name ?: "") }
    var avatar by remember { mutableStateOf(profile?.avatar ?: RandomIds.avatars.random()) }
    var kids by remember { mutableStateOf(profile?.kids ?: false) }
    var pin by remember { mutableStateOf(profile?.pinHash) }
    var showPinDialog by remember { mutableStateOf(false) }
    var confirmDelete by remember { mutableStateOf(false) }
    // The id stays fixed while the dialog is open, so the PIN hashed below and the Profile passed
    // to onSave use the same id.
    val id = remember { profile?.id ?: java.util.UUID.randomUUID().toString() }

    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(18.dp))
                .background(PickerBackground)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                if (profile == null) "Novo perfil" else "Editar perfil",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
            )
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each option receives the name being typed, not a saved one, so avatars without a
                // drawable show the current initial; the option equal to avatar is drawn with the
                // focused border.
                RandomIds.avatars.forEach { option ->
                    AvatarItem(option, name, 56f, Modifier.clickable { avatar = option }, option == avatar)
                }
            }
            Spacer(Modifier.height(12.dp))
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = { Text("Nome") },
                singleLine = true
            )
            Spacer(Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text("Perfil infantil", color = Color.White, modifier = Modifier.weight(1f))
                Switch(checked = kids, onCheckedChange = { kids = it })
            }
            TextButton(onClick = { showPinDialog = true }) {
                // pin holds a value from ProfileStore.hashPin, never the typed digits. A null or
                // blank value means the profile has no PIN.
                Text(if (pin.isNullOrBlank()) "Definir PIN" else "Alterar PIN")
            }
            Spacer(Modifier.height(8.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                if (canDelete) {
                    TextButton(onClick = { confirmDelete = true }) { Text("Excluir") }
                }
                TextButton(onClick = onDismiss) { Text("Cancelar") }
                // Save stays disabled while the name is blank, and the name is trimmed before
                // saving, so " Ana " is stored as "Ana".
                Button(
                    onClick = { onSave(Profile(id = id, name = name.trim(), avatar = avatar, kids = kids, pinHash = pin)) },
                    enabled = name.isNotBlank()
                ) {
                    Text("Salvar")
                }
            }
        }
    }

    // Both follow-up dialogs are emitted after the Dialog, so they are drawn above it. A cancelled
    // PIN dialog leaves the previous pin unchanged.
    if (showPinDialog) {
        PinDialog("Crie um PIN de 4 dígitos", { showPinDialog = false }, { newPin -> pin = ProfileStore.hashPin(id, newPin); showPinDialog = false })
    }

    // Deletion needs a second confirmation and is only possible for an existing profile. onDelete
    // does not close the editor itself; the caller must clear its own state.
    if (confirmDelete && profile != null) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmDelete = false
                    onDelete(profile.id)
                }) { Text("Excluir") }
            },
            dismissButton = {
                TextButton(onClick = { confirmDelete = false }) { Text("Cancelar") }
            },
            title = { Text("Excluir ${profile.name}?") },
            text = { Text("Esta ação não pode ser desfeita.") }
        )
    }
}

/* ─────────── PICKER ─────────── */

@Composable
fun ProfilePicker(onPicked: (Profile) -> Unit, onProfilesChanged: (() -> Unit)?, initialManaging: Boolean) {
    // Recomposes whenever the store's profile list changes, so saves and deletes made below show
    // up in the grid without manual refresh.
    val profiles by ProfileStore.profiles.collectAsState()
    // These states are kept as MutableState objects, not only as delegated vars, so the same
    // holders can be handed to ActionLambda and FavoritesLambda; the delegated vars read and write
    // the same values.
    val managingState = remember { mutableStateOf(initialManaging) }
    var managing by managingState
    val editingState = remember { mutableStateOf<Profile?>(null) }
    var editing by editingState
    var creating by remember { mutableStateOf(false) }
    val pinForState = remember { mutableStateOf<Profile?>(null) }
    var pinFor by pinForState

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(PickerBackground)
            .systemBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                if (managing) "Gerenciar perfis" else "Quem está assistindo?",
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            Spacer(Modifier.height(28.dp))

            // Adaptive columns within 560dp with 14dp spacing give (560 + 14) / (118 + 14) = 4
            // columns of 129.5dp each, enough for a 116dp tile. Past 460dp of height the grid
            // scrolls.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(118.dp),
                modifier = Modifier
                    .width(560.dp)
                    .heightIn(max = 460.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                items(profiles) { profile ->
                    ProfileTile(profile, managing) {
                        // A new ActionLambda is built and invoked at once on every click, taking
                        // the current profile and the shared state holders.
                        ActionLambda(profile, onPicked, managingState, editingState, pinForState)()
                    }
                }
                // The add button is always the last cell, after every profile, in both normal and
                // managing mode.
                item {
                    AddProfileButton { creating = true }
                }
            }

            Spacer(Modifier.height(26.dp))

            OutlinedButton(
                onClick = { managing = !managing },
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.4f))
            ) {
                Text(if (managing) "Concluir" else "Gerenciar perfis", color = Color.White)
            }
        }
    }

    // The editor is open either for a new profile (creating) or for an existing one (editing).
    // canDelete needs more than one profile, so the last remaining profile cannot be deleted from
    // here.
    if (creating || editing != null) {
        ProfileEditor(
            profile = editing,
            canDelete = editing != null && profiles.size > 1,
            onDismiss = {
                creating = false
                editing = null
            },
            onSave = { profile ->
                ProfileStore.save(profile)
                creating = false
                editing = null
                onProfilesChanged?.invoke()
            },
            onDelete = { profileId ->
                ProfileStore.delete(profileId)
                editing = null
                onProfilesChanged?.invoke()
            }
        )
    }

    // Copied to a local val so the nullable delegated state can be smart-cast inside the block and
    // in the lambdas below.
    val pinProfile = pinFor
    if (pinProfile != null) {
        // Dismissing clears pinFor and closes the dialog. The entered digits go to a
        // FavoritesLambda built for this profile together with pinForState.
        PinDialog(
            "PIN de ${pinProfile.name}",
            { pinFor = null },
            { entered ->
                FavoritesLambda(pinProfile, onPicked, pinForState, 21)(entered)
            }
        )
    }
}

/* ─────────── BOTÃO ADICIONAR ─────────── */

@Composable
internal fun AddProfileButton(onClick: () -> Unit) {
    // The 104dp box and 22dp corners match a ProfileTile avatar at size 104, whose radius is about
    // 22.88dp, so the add cell lines up with the profile tiles.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(104.dp)
                .clip(RoundedCornerShape(22.dp))
                .border(1.dp, Color.White.copy(alpha = 0.3f), RoundedCornerShape(22.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(Icons.Default.Add, "Adicionar perfil", Modifier.size(44.dp), tint = Color.White)
        }
        Spacer(Modifier.height(8.dp))
        Text("Adicionar", color = Color(0xFFB8C0CC), fontSize = 14.sp)
    }
}

/* ─────────── TILE ─────────── */

@Composable
internal fun ProfileTile(profile: Profile, focused: Boolean, onClick: () -> Unit) {
    // The same interaction source is passed to clickable, so keyboard or remote focus on the tile
    // drives the zoom, the name colour and the avatar border.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // The tile grows to 108% while focused. indication is null, so this animation, not a ripple,
    // is the feedback for focus and clicks.
    val scale by animateFloatAsState(if (isFocused) 1.08f else 1f, label = "tile")

    Column(
        modifier = Modifier
            .scale(scale)
            .clip(RoundedCornerShape(14.dp))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .padding(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            AvatarItem(profile.avatar, profile.name, 104f, focused = isFocused)

            // This parameter is the picker's managing flag, not keyboard focus; when true, a dark
            // overlay with an edit icon marks every tile as editable.
            if (focused) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(22.dp))
                        .background(Color.Black.copy(alpha = 0.45f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(Icons.Default.Edit, "Editar", Modifier.size(32.dp), tint = Color.White)
                }
            }

            // A lock badge shows for profiles whose pinHash is non-null and non-blank, which
            // matches the editor's "Alterar PIN" condition.
            if (profile.pinHash.isNullOrBlank() == false) {
                Icon(
                    Icons.Default.Lock,
                    "Com PIN",
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(6.dp)
                        .size(16.dp),
                    tint = Color.White
                )
            }
        }

        Spacer(Modifier.height(8.dp))

        Text(
            profile.name,
            color = if (isFocused) Color.White else Color(0xFFB8C0CC),
            fontSize = 14.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )

        // Kids profiles get a small label tinted with the current profile colour.
        if (profile.kids) {
            Text(
                "INFANTIL",
                color = ProfileColors.current().primary,
                fontSize = 10.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
            )
        }
    }
}
