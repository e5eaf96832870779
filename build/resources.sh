#!/usr/bin/env bash
# Build step run by Maven in generate-sources: puts the classes of the unpacked AARs (target/aar) onto
# the class path (target/classes), and turns the app's resources and the AARs' into R classes and the
# resources package that Robolectric loads, with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
res=(-S src/main/res)
packages=()
for aar in target/aar/*/; do
  [ -f "$aar/classes.jar" ] && unzip -q -o "$aar/classes.jar" -x 'META-INF/*' -d target/classes
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
  -F target/resources.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
