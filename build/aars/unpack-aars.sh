#!/usr/bin/env bash
# Unpacks each fetched AAR into its own folder (classes.jar, res/, manifest, for the sdk module's
# aapt step) and merges the classes of all of them (classes.jar and libs/*.jar) into one folder.
set -euo pipefail
aars=$1 out=$2 classes=$3
rm -rf "$out"; mkdir -p "$out" "$classes"
for a in "$aars"/*.aar; do
  n=$(basename "$a" .aar); mkdir -p "$out/$n"; (cd "$out/$n" && unzip -qo "$a")
  for j in "$out/$n/classes.jar" "$out/$n"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$classes" && unzip -qo "$j" -x 'META-INF/*'); fi
  done
  # Debian's aapt (Android 10) rejects <id name="x"/> in values files
  if [ -d "$out/$n/res" ]; then
    find "$out/$n/res" -path '*values*' -name '*.xml' \
      -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
  fi
done
