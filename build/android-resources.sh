#!/usr/bin/env bash
# Build step of build/sdk (generate-sources): builds the assets (skin packs zipped from
# src/main/asset-zips), links src/main/res and the AARs' res/ (unpacked by build/aars) with
# Debian's aapt into R classes and a resources .ap_ for Robolectric, and makes the hosts file
# and the TLS certificate that point the code's *.example hosts at this machine's stand-ins.
set -euo pipefail
base=$1 x=$2 target=$3 framework=$4 pkg=$5
mkdir -p "$target/generated-sources/r" "$target/android-res/com/android/tools" "$target/assets"

# 1. assets: src/main/assets plus one zip per folder under src/main/asset-zips (skin packs)
rm -rf "$target/assets"; mkdir -p "$target/assets"
if [ -d "$base/src/main/assets" ]; then cp -r "$base/src/main/assets/." "$target/assets/"; fi
if [ -d "$base/src/main/asset-zips" ]; then
  for d in "$base/src/main/asset-zips"/*/; do
    [ -d "$d" ] || continue
    n=$(basename "$d"); (cd "$d" && find . -type f | sort | sed 's|^\./||' | TZ=UTC zip -qX -D "$target/assets/${n%.zip}.zip" -@)
  done
fi

# 2. aapt: R for the app package and each AAR package, resources.ap_ for Robolectric
sargs=(-S "$base/src/main/res"); extra=()
for d in "$x"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  sargs+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ]; then extra+=("$p"); fi
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${sargs[@]}" \
  -A "$target/assets" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"
cat > "$target/android-res/com/android/tools/test_config.properties" <<P
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
android_merged_manifest=$base/src/main/AndroidManifest.xml
P

# 3. the code's *.example hosts -> this machine; a certificate for them, trusted by the tests
hosts=$( { grep -rhoE 'https?://[a-z0-9.-]+\.example' "$base/src/main/java" | sed 's|.*//||'
  grep -rhoE '"[a-z0-9.-]+\.example:[0-9]+"' "$base/src/main/java" | sed 's|"||; s|:.*||'; } | sort -u)
printf '127.0.0.1 %s\n' $hosts localhost > "$target/hosts"
if [ ! -f "$target/standin.jks" ]; then
  san=$(printf 'dns:%s,' $hosts localhost); san=${san%,}
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext "SAN=$san" -keystore "$target/standin.jks" -storepass standin -keypass standin -storetype PKCS12 >/dev/null
  keytool -exportcert -alias standin -keystore "$target/standin.jks" -storepass standin -file "$target/standin.cer" >/dev/null
  keytool -importcert -noprompt -alias standin -file "$target/standin.cer" -keystore "$target/trust.jks" \
    -storepass standin -storetype PKCS12 >/dev/null
fi
